package com.pelroria.socialwork.components.ui.web;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * The object a page sees as window.JSBridge. A page calls
 * JSBridge.exec(plugin, method, paramsJson, callbackId); the plugin registered under that name runs
 * on the UI thread, and its answer comes back as window.JSBridgeCallback(callbackId, data).
 */
public class JSBridge {
    /**
     * The call's parameters, parsed from the page's JSON; an empty object when there are none.
     */
    public static class JSParams {
        public final JsonObject json;

        public JSParams(String paramsJson) {
            JsonObject obj = null;
            try {
                obj = JsonParser.parseString(paramsJson).getAsJsonObject();
            } catch (Exception ex) { }
            json = obj != null ? obj : new JsonObject();
        }
    }

    /**
     * Sends a plugin's answer to the page. May be called from any thread.
     */
    public static class Callback {
        private final WebView webView;
        private final String callbackId;

        public Callback(WebView webView, String callbackId) {
            this.webView = webView;
            this.callbackId = callbackId;
        }

        public void send(JsonElement data) {
            // Both arguments are written as JSON literals, so quotes in them stay escaped.
            JsonElement id = callbackId != null ? new JsonPrimitive(callbackId) : JsonNull.INSTANCE;
            final String js = "window.JSBridgeCallback(" + id + "," + (data != null ? data : JsonNull.INSTANCE) + ")";
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(js, null);
                    } else {
                        webView.loadUrl("javascript:" + js);
                    }
                }
            });
        }
    }

    private final Activity activity;
    private final WebView webView;
    private final Map<String, JSBridgePlugin> plugins = new HashMap<>();

    public JSBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void register(String name, JSBridgePlugin plugin) {
        plugin.setActivity(activity);
        plugins.put(name, plugin);
    }

    /**
     * Called by the page on a background thread. An unknown plugin name is logged and ignored.
     */
    @JavascriptInterface
    public void exec(String plugin, final String method, final String paramsJson, final String callbackId) {
        final JSBridgePlugin p = plugins.get(plugin);
        if (p == null) {
            Log.d("SW", "No JS plugin " + plugin);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p.exec(method, new JSParams(paramsJson), new Callback(webView, callbackId));
            }
        });
    }
}

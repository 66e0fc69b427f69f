/*
 * Checks the JSBridge that WebViewActivity puts on its web view, driving it the way page script
 * would. Calls to unknown plugins are logged under "SW" and dropped with no answer. A registered
 * plugin runs on the main thread with the hosting activity. Its answer reaches the page as a call
 * to window.JSBridgeCallback with the callback id and the JSON object. pageCalls makes each call
 * finish, including work posted to the main looper, before the test asserts.
 */
package com.pelroria.socialwork.components.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

public class JSBridgeTest extends AppTestCase {

    /** Calls the bridge as a page does: on another thread than the UI's. */
    private static void pageCalls(final JSBridge bridge, final String plugin, final String params, final String callbackId)
            throws Exception {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.exec(plugin, "echo", params, callbackId);
            }
        });
        t.start();
        // Joining first means exec has returned; idling the main looper then runs any plugin call
        // exec posted there, so answers are evaluated before the caller asserts.
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallsReachPluginsAndAnswersReturnToPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:" + serverPort() + "/apps/checkin.html").putExtra("title", "签到");
        final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        // The bridge is looked up by the name the page uses, "JSBridge", so this is the same
        // object page script would call.
        JSBridge bridge = (JSBridge) page.getJavascriptInterface("JSBridge");

        // MobilePlugin is registered: the call is not dropped as an unknown plugin.
        ShadowLog.clear();
        pageCalls(bridge, "MobilePlugin", "{}", "1");
        pageCalls(bridge, "Nope", "{}", "2");
        // Only the unknown plugin logs under "SW"; the "{}" call to MobilePlugin adds no log
        // entry.
        assertEquals(1, ShadowLog.getLogsForTag("SW").size());
        assertEquals("No JS plugin Nope", ShadowLog.getLogsForTag("SW").get(0).msg);
        // Neither call made the bridge evaluate JavaScript, so no answer went to the page.
        assertNull(page.getLastEvaluatedJavascript());

        final Thread[] ranOn = new Thread[1];
        bridge.register("Echo", new JSBridgePlugin() {
            @Override
            public void exec(String method, JSBridge.JSParams params, JSBridge.Callback callBack) {
                // Plugins see the activity that hosts the web view, checked here on the thread the
                // plugin runs on.
                assertSame(web, getActivity());
                ranOn[0] = Thread.currentThread();
                params.json.addProperty("method", method);
                callBack.send(params.json);
            }
        });
        pageCalls(bridge, "Echo", "{\"q\":\"a\\\"b\"}", "c\"1");
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        // The callback id c"1 becomes the JSON string "c\"1", and the escaped quote inside q comes
        // back intact, with the added method property after it.
        assertEquals("window.JSBridgeCallback(\"c\\\"1\",{\"q\":\"a\\\"b\",\"method\":\"echo\"})", page.getLastEvaluatedJavascript());
        // Parameters that are no JSON object arrive as an empty object.
        pageCalls(bridge, "Echo", "not json", null);
        // A null callback id is written as the JavaScript literal null, not the string "null".
        assertEquals("window.JSBridgeCallback(null,{\"method\":\"echo\"})", page.getLastEvaluatedJavascript());
    }
}

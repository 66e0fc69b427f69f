package com.pelroria.socialwork.components.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.helper.TopBarHelper;

/**
 * Shows the page of the "url" extra under a top bar titled with the "title" extra. The page reaches
 * the app through the JSBridge object, which has MobilePlugin registered.
 */
public class WebViewActivity extends Activity {
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TopBarHelper topbar = new TopBarHelper();
        topbar.bind(this);
        topbar.setTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.btn_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain client keeps followed links in this view instead of the browser.
        webView.setWebViewClient(new WebViewClient());

        JSBridge bridge = new JSBridge(this, webView);
        bridge.register("MobilePlugin", new MobilePlugin());
        webView.addJavascriptInterface(bridge, "JSBridge");

        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Links the page follows open in this same WebView, because a default WebViewClient is set.
 */
package com.stnts.haizhua.jswebbridge.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the web-page library's activity: a WebView on the url it was started with.
 */
public class YFYSdkWebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, YFYSdkWebActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

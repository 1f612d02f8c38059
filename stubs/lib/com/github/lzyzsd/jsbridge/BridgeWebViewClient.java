/*
 * Stand-in for the JsBridge library's X5 build (com.github.lzyzsd.jsbridge): the web view client
 * that gives each loaded page its side of the bridge.
 */
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl(BridgeWebView.PAGE_SCRIPT);
    }
}

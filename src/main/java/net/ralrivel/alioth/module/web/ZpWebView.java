/*
 * Adds no behaviour to BridgeWebView: both constructors only pass their arguments on, the
 * attribute one being what XML layout inflation calls.
 */
package net.ralrivel.alioth.module.web;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 应用的网页控件: the X5 web view with the page's JavaScript bridge.
 */
public class ZpWebView extends BridgeWebView {

    public ZpWebView(Context context) {
        super(context);
    }

    public ZpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the JsBridge library's X5 build (com.github.lzyzsd.jsbridge), which no registry
 * serves. A web view over the X5 one whose page calls the app's handlers by name:
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) reaches the handler registered
 * under that name (or the default handler), and the handler's answer is handed back to the
 * page's callback.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "AppBridge";
    /**
     * Loaded when a page finishes: defines the page's side of the bridge over the app's interface.
     */
    static final String PAGE_SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,c={};window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,f){var id='cb_'+(n++);c[id]=f;"
            + INTERFACE_NAME + ".send(h,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_handleResponse:function(id,d){var f=c[id];delete c[id];if(f)f(d);}};})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * The page's call: runs the handler on the main thread and hands its answer to the page's
     * callback.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            respond(callbackId, answer);
                        }
                    });
                }
            }
        });
    }

    private void respond(final String callbackId, final String answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(answer == null ? "" : answer) + ")");
            }
        });
    }
}

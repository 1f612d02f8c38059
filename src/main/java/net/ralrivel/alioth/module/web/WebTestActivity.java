/*
 * Loads a fixed page into a BridgeWebView, whose JS bridge lets the page call named native
 * handlers and receive answers through a CallBackFunction. initView applies every setting before
 * the first load and then registers the handlers, and onDestroy detaches the view and destroys it.
 * Back presses walk the web history first; once it runs out, the task is moved to the back and the
 * key still passes to the default handling.
 */
package net.ralrivel.alioth.module.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import net.ralrivel.alioth.R;

public class WebTestActivity extends Activity{
    private static final String WeChatAppId = "YOUR_WECHAT_APP_ID";
    private BridgeWebView mWebView;
    private WebView mX5WebView;
    /**
     * Used as the page's default text encoding.
     */
    private final String CODING = "UTF-8";
    private String mApiUrlType;
    public static String TENANT_CODE = "tiger";
    private static final int REQUEST_CODE_ALBUM = 0x0998;
    private static final int REQUEST_CODE_RECORD = 0x0999;
    private static final int REQUEST_CODE_PERMISSIONS_RECORD = 0x9999;
    private int maxNum;
    private static final int REQUEST_CODE_CHOICE_PIC_CAMERA = 0x7104;
    private static final int REQUEST_PERMISSIONS_VOICE_CODE = 0;
    private static final int REQUEST_CODE_PERMISSIONS_PIC = 0x7103;
    private static final int PLAY_CAMERA_CODE = 0x7102;

    /**
     * Answer channel for the most recent startRecord call from the page; each call replaces the
     * previous one.
     */
    private CallBackFunction mFunction;

    private String mTenantCode;
    private String mScene;
    private String mUploadFileLocalPath;
    private String mUploadFileLocalFilePath;
    private long mUploadFileSize;
    private static final int REQUEST_CODE_CHOICE_PIC_ALBUM = 0x7105;
    private long mUploadFileProgressSize;
    private static final int REQUEST_CODE_CHOICE_FILE = 0x7106;
    private static final int REQUEST_CODE_LOCAL_FILE = 0x7107;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_framework_layout);
        initView();
    }



    private void initView() {
        // The cast throws ClassCastException if the layout's web_view is not a BridgeWebView.
        mWebView = (BridgeWebView) findViewById(R.id.web_view);
        IX5WebViewExtension ix5 = mWebView.getX5WebViewExtension();
        // The extension may be null, and then the scrollbar setting is skipped.
        if (ix5!=null){
            ix5.setScrollBarFadingEnabled(false);
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setUseWideViewPort(true);
        // The bridge runs through page script, so JavaScript must be on for it to work.
        webSetting.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open(),默认为false
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置编码格式
        webSetting.setDefaultTextEncodingName(CODING);
        //开启DOM storage
        webSetting.setDomStorageEnabled(true);
        //应用缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //支持文件流操作
        webSetting.setAllowFileAccess(true);
        //启用应用缓存
        webSetting.setAppCacheEnabled(true);
        //设置缓存路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // The database and the app cache both live in the app's private cache directory.
        webSetting.setDatabasePath(appCachePath);
        webSetting.setAppCachePath(appCachePath);
        //启用数据库
        webSetting.setDatabaseEnabled(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and above, pages loaded from file URLs may not reach other origins, even
            // though file access is allowed above. Older versions skip the call because it does
            // not exist before API 16.
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        //设置此属性，可任意比例缩放。大视图模式
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        //WebView是否支持多个窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)，默认false
        webSetting.setSupportZoom(true);
        webSetting.setSupportMultipleWindows(false);
        // Starts the page at 75 percent scale.
        mWebView.setInitialScale(75);
        // The client must be built with this same view, since the bridge client delivers the
        // page's messages to it.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // Messages the page sends without a handler name go to this default handler.
        mWebView.setDefaultHandler(new myHadlerCallBack());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        try {
            mWebView.loadUrl("http://172.16.97.36:9999/");
            // A background colour of 0 is fully transparent, so the layout behind the view shows
            // through until content paints.
            mWebView.setBackgroundColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // startRecord only stores the page's answer function in mFunction. The data sent with the
        // call is ignored and nothing is answered here.
        mWebView.registerHandler("startRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mFunction = function;

            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null){
            // The view is detached from its parent before destroy, then JavaScript is turned off
            // and history and children are cleared. mWebView is set to null so the null check in
            // onKeyDown still holds afterwards.
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null)
                ((ViewGroup)viewParent).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    protected void synCookies(String url,String Cookies) {
        // Uses the platform android.webkit cookie classes and turns cookie acceptance on before
        // storing the given cookie string for url.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, Cookies);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()){
                mWebView.goBack();
                return true;
            }
            // With no page to go back to, the task is moved to the back instead of being finished
            // here, and the key still reaches super.onKeyDown below.
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The overrides only call through to BridgeWebViewClient, so bridge message handling is
     * unchanged.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webErrorResponse) {
            super.onReceivedError(webView, webResourceRequest, webErrorResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }
    }

    /**
     * Takes untargeted page messages and drops them without calling callBackFunction, so a page
     * waiting on an answer gets none.
     */
    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {

        }
    }

}

/*
 * Shows one web page in a ZpWebView with the splash hidden from the start. Once a page finishes
 * loading, it cancels the loading dialog and sets the splash and web view visibility again.
 * ButterKnife fills the view fields from the shared framework layout, so they exist only after
 * bind runs in onCreate.
 */
package net.ralrivel.alioth.module.web;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.BaseActivity;
import net.ralrivel.alioth.widget.LoadingProgressDialog;

public class WebSingleActivity extends BaseActivity {

    @BindView(R.id.web_view)
    ZpWebView         mWebView;
    @BindView(R.id.layout_no_network)
    RelativeLayout    layoutNoNetwork;
    @BindView(R.id.splash_logo)
    ImageView         splashLogo;
    @BindView(R.id.splash_txt)
    TextView          splashTxt;
    @BindView(R.id.layout_splash)
    RelativeLayout    layoutSplash;
    @BindView(R.id.btn_reload)
    Button            btnReload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_framework_layout);
        // Binding needs the content view to be set first, since the views are looked up inside it.
        ButterKnife.bind(this);

        layoutSplash.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        TencentWebChromeClient wvcc = new TencentWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress of exactly 100 counts as loaded. onCreate already hid the splash
                // and showed the web view, so these two calls only confirm that state.
                if (newProgress == 100) {
                    LoadingProgressDialog.cancelLoadingDialog();
                    layoutSplash.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                title.contains("net:ERR");
            }
        };
        mWebView.setWebChromeClient(wvcc);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        //支持自动缩放按钮
        webSettings.setBuiltInZoomControls(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

    }

}

/*
 * Splash screen that fades its root view from half to full opacity over one second, then opens
 * WebActivity and finishes itself. It registers itself with ActivityManager on creation and clears
 * that entry on destroy. The back key bypasses the default handling, so the splash cannot be left
 * before the fade ends.
 */
package net.ralrivel.alioth.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.lib.utils.PreferenceUtils;

/**
 * 启动闪屏
 */
public class SplashActivity extends Activity {
    private static String TAG = "SplashActivity";
    private View mRootView;
    private AppContext mAppContext;
    /**
     * 当前登录的租户编码
     */
    private int mCurrentTenantCode;
    private PreferenceUtils mPreference;
    private ImageView mSplashLogo;
    private TextView mSplashTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Task", "getTaskId()=" + getTaskId() + ",activity=" + toString());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAppContext = AppContext.getInstance();
        // Registered here and set back to null in onDestroy, so the manager's reference lasts only
        // as long as this activity.
        ActivityManager.getInstance().setSplashActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = View.inflate(this, R.layout.activity_splash, null);
        setContentView(mRootView);

        mSplashLogo = (ImageView) mRootView.findViewById(R.id.splash_logo);
        mSplashTxt = (TextView) mRootView.findViewById(R.id.splash_txt);
        //动画
        initView();
    }

    /**
     * Coming back to a stopped splash replays the fade, and its end launches WebActivity again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().setSplashActivity(null);
    }

    private void initView() {
        // The fade runs from alpha 0.5 to 1.0 over 1000 ms; when it ends, startMain runs.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(1000);
        // 动画由半透明逐渐变为不透明，结束后进入主界面
        mRootView.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                startMain();
            }
        });
    }

    /**
     * 结束此Activity
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Finishing right after the launch removes the splash from the back stack, so pressing back in
     * WebActivity does not return here.
     */
    private void startMain() {
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's own back-key handling, so back
        // does not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestUpdateVersion() {
    }

}

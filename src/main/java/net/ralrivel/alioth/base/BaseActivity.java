/*
 * Registers every screen built on it with ActivityManager so finishAllActivity can reach it.
 */
package net.ralrivel.alioth.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.ralrivel.alioth.global.UserManager;

/**
 * 基础界面: keeps itself on the app's screen stack while it lives.
 */
public class BaseActivity extends FragmentActivity {
    protected UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        // Added after super.onCreate and removed before super.onDestroy, so the stack holds the
        // screen only while it is alive.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the activity WeChat calls back after a
 * share; with no WeChat app here it only closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

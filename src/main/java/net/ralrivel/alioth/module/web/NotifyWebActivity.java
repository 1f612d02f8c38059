/*
 * Shows web content opened from a notification. After WebActivity's setup it sets its own layout
 * and binds the views, then calls initView once the bound fields exist.
 */
package net.ralrivel.alioth.module.web;

import android.os.Bundle;

import butterknife.ButterKnife;

import net.ralrivel.alioth.R;

/**
 * 手机app通知的web内容页面
 */
public class NotifyWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_framework_layout);

        ButterKnife.bind(this);
        initView();
    }

}

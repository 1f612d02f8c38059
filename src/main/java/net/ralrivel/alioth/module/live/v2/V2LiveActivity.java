/*
 * Lays out the screen, makes sure one content fragment sits in fl_v2_live_content, and only then
 * enters the room, so getContentFragment never returns null when the SDK's callbacks arrive.
 */
package net.ralrivel.alioth.module.live.v2;

import android.os.Bundle;

import net.ralrivel.alioth.R;

/**
 * 直播界面: the live class's content, its introduction, users and chat tabs.
 */
public class V2LiveActivity extends AbsLiveV2Activity {

    private V2ContentFragment mContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_live);
        // After a re-creation the fragment manager restores the old fragment, so it is looked up
        // first and a new one is added only when none is there; adding without looking would stack
        // two.
        mContentFragment = (V2ContentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_v2_live_content);
        if (mContentFragment == null) {
            mContentFragment = new V2ContentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_v2_live_content, mContentFragment).commit();
        }
        enterLive();
    }

    @Override
    protected V2ContentFragment getContentFragment() {
        return mContentFragment;
    }
}

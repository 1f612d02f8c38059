/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize), a share service that is not rebuilt: no
 * WeChat or QQ app is here to take a share, so a share is recorded in SHARED (newest last) and
 * reported to the listener as started and done. open() records the board's platforms as offered.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /**
     * Every share and every opened board, in order.
     */
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        SHARED.add(this);
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    public void open(ShareBoardConfig config) {
        SHARED.add(this);
    }

    public Object getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }
}

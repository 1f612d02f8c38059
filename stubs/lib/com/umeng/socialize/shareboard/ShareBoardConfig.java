/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): how the share board looks.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
        return this;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }
}

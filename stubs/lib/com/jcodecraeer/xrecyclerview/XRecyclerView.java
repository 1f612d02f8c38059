/*
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves: a
 * RecyclerView with a pull-to-refresh header and a load-more footer that callers can switch off.
 * This stand-in has neither, so both switches are always off and the list only changes through
 * its adapter.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // no refresh header here
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        // no load-more footer here
    }
}

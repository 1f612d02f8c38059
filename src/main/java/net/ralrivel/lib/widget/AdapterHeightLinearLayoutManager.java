/*
 * A vertical LinearLayoutManager with vertical scrolling switched off, for a list placed inside
 * another scrolling view.
 */
package net.ralrivel.lib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that takes the height of all its items (wrap_content) and leaves scrolling to the
 * page around it.
 */
public class AdapterHeightLinearLayoutManager extends LinearLayoutManager {

    public AdapterHeightLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Returning false stops the RecyclerView from handling vertical drags.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

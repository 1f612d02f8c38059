/*
 * Builds a horizontal strip of tabs of equal width, from titles, from icons, or from titles that
 * each carry a hidden red dot. Each setupLayout variant clears the strip, appends tabs through
 * addTab, and reapplies the remembered index. setCurrentTab is the one place selection changes: it
 * updates every tab's selected state and text colour, and calls the listener only when asked. That
 * lets a caller sync the strip from outside without the listener firing back.
 */
package net.ralrivel.lib.widget.tabindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equal tabs (texts or images); the current one is shown in blue. Tapping a tab makes it
 * current and tells the listener; rebuilding the tabs keeps the current index. setupLayout3's
 * text tabs also carry a red dot, shown through refreshIndicateView3.
 */
public class TabIndicatorView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.DKGRAY;
    private static final int COLOR_SELECTED = Color.rgb(0x41, 0x69, 0xE1);

    private OnIndicateChangeListener mListener;
    /**
     * Kept across rebuilds, and changed only by setCurrentTab with an index in range.
     */
    private int mCurrentIndex;

    public interface OnIndicateChangeListener {
        void onTabChanged(int currentIndex);
    }

    public TabIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnIndicateChangeListener(OnIndicateChangeListener listener) {
        mListener = listener;
    }

    public void setupLayout(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            addTab(newText(title));
        }
        // Clamps the old index to the new tab count: index 3 with two new tabs becomes 1. An empty
        // list gives -1, which setCurrentTab ignores. notify is off, so a rebuild never calls the
        // listener.
        setCurrentTab(Math.min(mCurrentIndex, getChildCount() - 1), false);
    }

    public void setupLayout2(List<Drawable> icons) {
        removeAllViews();
        for (Drawable icon : icons) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(icon);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addTab(image);
        }
        setCurrentTab(Math.min(mCurrentIndex, getChildCount() - 1), false);
    }

    public void setupLayout3(List<String> titles) {
        removeAllViews();
        // 8 dp in pixels; a density of 2 gives 16 px.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        for (String title : titles) {
            FrameLayout tab = new FrameLayout(getContext());
            // The text must be child 0 and the dot child 1 of the FrameLayout, because textOf and
            // refreshIndicateView3 find them by those positions.
            tab.addView(newText(title));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            addTab(tab);
        }
        setCurrentTab(Math.min(mCurrentIndex, getChildCount() - 1), false);
    }

    /**
     * Makes the tab at index current; notify tells the listener.
     */
    public void setCurrentTab(int index, boolean notify) {
        // An out-of-range index is ignored, leaving the current tab unchanged and the listener
        // uncalled.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Every kind of tab gets the selected state, so image tabs can show it through
            // state-list drawables; only text tabs change colour.
            tab.setSelected(i == index);
            TextView text = textOf(i);
            if (text != null) {
                text.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        if (notify && mListener != null) {
            mListener.onTabChanged(index);
        }
    }

    /**
     * Shows or hides the dot of a setupLayout3 tab.
     */
    public void refreshIndicateView3(int position, boolean isShow) {
        View tab = getChildAt(position);
        // A position out of range, or a tab without a dot, does nothing, since getChildAt then
        // gives null or another view type.
        if (tab instanceof FrameLayout) {
            ((FrameLayout) tab).getChildAt(1).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Retitles a text tab made by setupLayout or setupLayout3; image tabs are left alone.
     */
    public void refreshIndicateView4(int position, String text) {
        TextView title = textOf(position);
        if (title != null) {
            title.setText(text);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    private TextView newText(String title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        return text;
    }

    private void addTab(View tab) {
        // The child count before adding is this tab's position. The click listener keeps that
        // number, and it stays correct because tabs are only appended after removeAllViews.
        final int index = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index, true);
            }
        });
        // Zero width with weight 1 splits the strip's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView textOf(int position) {
        View tab = getChildAt(position);
        if (tab instanceof FrameLayout) {
            tab = ((FrameLayout) tab).getChildAt(0);
        }
        return tab instanceof TextView ? (TextView) tab : null;
    }
}

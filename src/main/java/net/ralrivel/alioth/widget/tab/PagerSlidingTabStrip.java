/*
 * Ties a TabIndicatorView to a ViewPager in both directions. setViewPager needs the pager's
 * adapter to be set already. It builds one text tab per adapter page and then keeps the tabs and
 * the pages in step.
 */
package net.ralrivel.alioth.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.lib.widget.tabindicator.TabIndicatorView;

/**
 * The tab row of a ViewPager: one tab per page, titled by the adapter's page titles. Tapping a tab
 * shows its page and paging marks the page's tab.
 */
public class PagerSlidingTabStrip extends TabIndicatorView {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        setupLayout(titles);
        // A tap calls back here with notify on, which moves the pager. The pager's onPageSelected
        // then marks the tab with notify off, so the round trip ends there.
        setOnIndicateChangeListener(new OnIndicateChangeListener() {
            @Override
            public void onTabChanged(int currentIndex) {
                pager.setCurrentItem(currentIndex);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position, false);
            }
        });
        // Marks the pager's current page at setup without notifying, so the pager itself is not
        // moved.
        setCurrentTab(pager.getCurrentItem(), false);
    }
}

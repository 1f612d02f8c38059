/*
 * Checks that ViewPagerIndicatorView keeps its TabIndicatorView and ViewPager in step. setupLayout
 * turns an ordered map of titles to pages into tabs and pages. A tab click moves the pager, and a
 * pager move updates the current index. Either way, the listener is told the new index.
 */
package net.ralrivel.lib.widget.tabindicator;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerIndicatorViewTest {

    @Test
    public void tabsAndPagesFollowEachOtherAndTellTheListener() {
        ViewPagerIndicatorView view = new ViewPagerIndicatorView(RuntimeEnvironment.getApplication());
        // LinkedHashMap keeps insertion order, so the second title becomes tab 1 and page 1.
        Map<String, View> pages = new LinkedHashMap<>();
        pages.put("图片", new View(RuntimeEnvironment.getApplication()));
        pages.put("文档", new View(RuntimeEnvironment.getApplication()));
        view.setupLayout(pages);
        final List<Integer> changes = new ArrayList<>();
        view.setIndicateChangeListener(new TabIndicatorView.OnIndicateChangeListener() {
            @Override
            public void onTabChanged(int currentIndex) {
                changes.add(currentIndex);
            }
        });
        // After setupLayout the tabs are child 0 and the pager is child 1.
        TabIndicatorView tabs = (TabIndicatorView) view.getChildAt(0);
        ViewPager pager = (ViewPager) view.getChildAt(1);

        assertEquals("文档", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, view.getCurrentIndex());
        assertEquals(1, (int) changes.get(changes.size() - 1));
        // A tap that moves both the tab and the pager must be reported once, not once per side.
        assertEquals("one report a tap", 1, changes.size());
        // Moving the pager directly must update both the current index and the listener.
        pager.setCurrentItem(0);
        assertEquals(0, view.getCurrentIndex());
        assertEquals(0, (int) changes.get(changes.size() - 1));
    }
}

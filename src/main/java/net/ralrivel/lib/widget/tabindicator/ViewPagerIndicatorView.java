/*
 * Stacks a tab strip above a ViewPager in a vertical layout and keeps the two in step both ways.
 * Each setup method splits a map into parallel lists of tab labels and page views, giving the
 * labels to the strip and the views to a pager adapter, so tab i matches page i. Swiping moves the
 * highlighted tab, and tapping a tab scrolls the pager. An optional outside listener is told of
 * index changes coming from either side.
 */
package net.ralrivel.lib.widget.tabindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ViewPagerIndicatorView extends LinearLayout implements
        ViewPager.OnPageChangeListener, TabIndicatorView.OnIndicateChangeListener {
    private TabIndicatorView tabIndicatorView;
    private ViewPager viewPager;
    /**
     * Outside listener; it may stay null, and then nothing is forwarded.
     */
    private TabIndicatorView.OnIndicateChangeListener mOnIndicateChangeListener;

    public void setIndicateChangeListener(TabIndicatorView.OnIndicateChangeListener onIndicateChangeListener){
        this.mOnIndicateChangeListener = onIndicateChangeListener;
    }
    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewPagerIndicatorView(Context context) {
        super(context);
        initView();
    }

    /**
     * The strip takes its content height and the pager fills the rest. Registering this view as
     * the listener of both children is what links them.
     */
    private void initView() {
        setOrientation(VERTICAL);
        tabIndicatorView = new TabIndicatorView(getContext());
        viewPager = new ViewPager(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tabIndicatorView, params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, params2);
        tabIndicatorView.setOnIndicateChangeListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 设置标签和带有标签所对应的ViewMap
     * 
     * @param map
     */
    public void setupLayout(Map<String, View> map) {
        // Null and empty maps both throw, so a pager is never built with zero pages.
        if (map == null || map.size() == 0) {
            throw new NullPointerException();
        }
        // Keys and views are collected in one pass, so index i in both lists comes from the same
        // entry. Tab order follows the map's iteration order: a LinkedHashMap keeps insertion
        // order, while a HashMap's order is unspecified.
        List<String> keys = new ArrayList<String>();
        List<View> tabViews = new ArrayList<View>();
        Set<Entry<String, View>> set = map.entrySet();
        Iterator<Entry<String, View>> iter = set.iterator();
        while (iter.hasNext()) {
            Entry<String, View> entry = iter.next();
            keys.add(entry.getKey());
            tabViews.add(entry.getValue());
        }
        tabIndicatorView.setupLayout(keys);
        viewPager.setAdapter(new MyPagerAdapter(tabViews));
    }

    /**
     * 设置标签和带有标签所对应的ViewMap
     * 
     * @param map
     */
    public void setupLayout2(Map<Drawable, View> map) {
        if (map == null || map.size() == 0) {
            throw new NullPointerException();
        }
        List<Drawable> keys = new ArrayList<Drawable>();
        List<View> tabViews = new ArrayList<View>();
        Set<Entry<Drawable, View>> set = map.entrySet();
        Iterator<Entry<Drawable, View>> iter = set.iterator();
        while (iter.hasNext()) {
            Entry<Drawable, View> entry = iter.next();
            keys.add(entry.getKey());
            tabViews.add(entry.getValue());
        }
        // Drawable labels go to the strip's setupLayout2, and the pager side is the same as in
        // setupLayout.
        tabIndicatorView.setupLayout2(keys);
        viewPager.setAdapter(new MyPagerAdapter(tabViews));
    }

    /**
     * 设置标签和带有标签所对应的ViewMap
     * 
     * @param map
     */
    public void setupLayout3(Map<String, View> map) {
        if (map == null || map.size() == 0) {
            throw new NullPointerException();
        }
        List<String> keys = new ArrayList<String>();
        List<View> tabViews = new ArrayList<View>();
        Set<Entry<String, View>> set = map.entrySet();
        Iterator<Entry<String, View>> iter = set.iterator();
        while (iter.hasNext()) {
            Entry<String, View> entry = iter.next();
            keys.add(entry.getKey());
            tabViews.add(entry.getValue());
        }
        // Differs from setupLayout only in the strip method it calls.
        tabIndicatorView.setupLayout3(keys);
        viewPager.setAdapter(new MyPagerAdapter(tabViews));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip's highlight on the shown page, whether a swipe or a tab tap caused the
        // change.
        tabIndicatorView.setCurrentTab(position, false);
        if (mOnIndicateChangeListener != null) {
            mOnIndicateChangeListener.onTabChanged(position);
        }
    }

    /**
     * A tab tap scrolls the pager with animation; onPageSelected reports a page change to the
     * outside listener, so only a tap that leaves the page unchanged is reported here.
     */
    @Override
    public void onTabChanged(int currentIndex) {
        // This must be read before setCurrentItem, because afterwards the current item always
        // equals currentIndex. For example, on page 1, tapping tab 1 gives false and the tap is
        // reported here, while tapping tab 2 gives true and onPageSelected(2) reports it.
        boolean pageChanged = viewPager.getCurrentItem() != currentIndex;
        viewPager.setCurrentItem(currentIndex, true);
        if (!pageChanged && mOnIndicateChangeListener != null) {
            mOnIndicateChangeListener.onTabChanged(currentIndex);
        }
    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Pages are the caller's own views, kept in a list for the adapter's lifetime.
         */
        private List<View> viewList = new ArrayList<View>();

        public MyPagerAdapter(List<View> viewList) {
            super();
            // The list passed in replaces the default empty list, and getCount follows its size.
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewList.get(position));
            // The view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * 刷新指定位置标签的显示状态
     * 
     * @param position
     * @param isShow
     */
    public void refreshViewNew(int position, boolean isShow) {
        // Positions are tab indices in the order the setup map gave them.
        tabIndicatorView.refreshIndicateView3(position, isShow);
    }
    
    /**
     * 刷新标题文字
     * @param position
     * @param text
     */
    public void refreshTabTxt(int position,String text){
        tabIndicatorView.refreshIndicateView4(position, text);
    }

    /**
     * 刷新标签文字列表
     * 
     * @param titleList
     */
    public void refreshTextList(List<String> titleList) {
        // Rebuilds only the strip's text labels, and the pager's pages stay as they are.
        tabIndicatorView.setupLayout(titleList);
    }

    /**
     * 得到当前位置
     */
    public int getCurrentIndex(){
        // The index comes from the strip, not from the pager.
        return tabIndicatorView.getCurrentIndex();
    }
}

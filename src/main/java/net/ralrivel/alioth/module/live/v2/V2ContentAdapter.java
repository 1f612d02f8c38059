/*
 * Serves one page per element of a list of IV2Fragment, casting each to Fragment, so every element
 * must also be a Fragment or getItem throws ClassCastException. The list is stored by reference,
 * so changing it after construction changes the page count and titles.
 */
package net.ralrivel.alioth.module.live.v2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播内容的Adapter: one page per fragment, titled by the fragment.
 */
public class V2ContentAdapter extends FragmentPagerAdapter {

    private List<IV2Fragment> mFragments;

    public V2ContentAdapter(Context context, FragmentManager fm, List<IV2Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }
}

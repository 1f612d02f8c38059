/*
 * Hosts the live screen's three pages (introduction, users, chat) in a swipeable pager with a tab
 * strip, and forwards data from outside to each page. initView builds the page list in a fixed
 * order, and the three setters pick a page by its index in that list. Pages already held by the
 * child fragment manager are reused when found. The setters can only be used after onCreateView
 * has run, and once the target page has built its own views.
 */
package net.ralrivel.alioth.module.live.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.widget.tab.PagerSlidingTabStrip;

import v2.com.v2confsdkdemo.utils.ChatMsgBean;

/**
 * 直播内容界面
 */
public class V2ContentFragment extends Fragment{

    private View mRootView;
    /**
     * tab栏
     */
    private PagerSlidingTabStrip mPstsV2Tabs;
    /**
     * 左右滑动
     */
    private ViewPager mVpContent;

    /**
     * 主布局的碎片集合
     */
    private List<IV2Fragment> mFragments;
    /**
     * 主布局的Adapter
     */
    private V2ContentAdapter mV2ContentAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_v2_content, null);
        initView();
        return mRootView;
    }

    private void initView() {
        mPstsV2Tabs = (PagerSlidingTabStrip) mRootView.findViewById(R.id.psts_v2_tabs);
        mVpContent = (ViewPager) mRootView.findViewById(R.id.vp_v2_content_pager);

        // Order matters: setIntroduce, setUserData and addMessage cast entries 0, 1 and 2 to these
        // three types.
        mFragments = new ArrayList<>();
        mFragments.add(findRestored(V2IntroduceFragment.class, new V2IntroduceFragment()));
        mFragments.add(findRestored(V2UserFragment.class, new V2UserFragment()));
        mFragments.add(findRestored(V2MessageFragment.class, new V2MessageFragment()));

        mV2ContentAdapter = new V2ContentAdapter(getActivity(), getChildFragmentManager(), mFragments);
        // The limit equals the page count (3), so ViewPager keeps every other page retained rather
        // than dropping the views of pages swiped away.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mVpContent.setAdapter(mV2ContentAdapter);
        mPstsV2Tabs.setViewPager(mVpContent);
    }

    /**
     * Returns the page fragment of the given type already held by the child fragment manager,
     * or the supplied new instance when there is none.
     */
    private IV2Fragment findRestored(Class<?> type, IV2Fragment created) {
        // The support library may return null here when nothing has been added yet, hence the
        // check. The first fragment of the matching type wins, so the page setters reach the
        // instance the manager holds instead of a new one.
        List<Fragment> existing = getChildFragmentManager().getFragments();
        if (existing != null) {
            for (Fragment fragment : existing) {
                if (type.isInstance(fragment)) {
                    return (IV2Fragment) fragment;
                }
            }
        }
        return created;
    }

    /**
     * Throws NullPointerException if called before onCreateView, because mFragments is created in
     * initView.
     */
    public void setIntroduce(String liveName, String liveTeacher, String liveIntroduce) {
        ((V2IntroduceFragment)mFragments.get(0)).setData(liveName,liveTeacher,liveIntroduce);
    }
    public void addMessage(ChatMsgBean msg) {
        ((V2MessageFragment)mFragments.get(2)).addMessage(msg);
    }
    public void setUserData(ArrayList<Map<String, Object>> mArrayList) {
        ((V2UserFragment)mFragments.get(1)).setData(mArrayList);
    }
}

/*
 * User list page of the live screen. It lays out usernames in a five-column grid through
 * V2UserAdapter, with refresh and load-more turned off. Data arrives only through setData, which
 * needs the adapter created in onCreateView.
 */
package net.ralrivel.alioth.module.live.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Map;

import net.ralrivel.alioth.R;

/**
 * 直播用户列表界面
 */
public class V2UserFragment extends Fragment implements IV2Fragment{

    private View mRootView;

    private V2UserAdapter mAdapter;
    private XRecyclerView mXRecyclerView;

    private ArrayList<Map<String,Object>> mData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_v2_user, null);
        initView();
        return mRootView;
    }
    private void initView() {
        mXRecyclerView = (XRecyclerView) mRootView.findViewById(R.id.xr_user);
        // Both XRecyclerView gestures are turned off, so the list changes only through setData.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        // Five columns, so 12 users fill three rows holding 5, 5 and 2 names.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mXRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new V2UserAdapter(getActivity());
        mXRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Passes the same list through to the adapter. It throws NullPointerException before
     * onCreateView, because mAdapter is not yet created.
     */
    public void setData(ArrayList<Map<String,Object>> data) {
        mData = data;
        mAdapter.initAdapter(mData);
    }

    @Override
    public String getTitle() {
        return "用户";
    }
}

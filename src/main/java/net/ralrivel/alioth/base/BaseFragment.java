/*
 * Header controls go through the host SubFragmentActivity. initLayout must run first, as it sets
 * host and mRightBtn; calling setControlVisible or setHeaderTitle before it meets a null host.
 */
package net.ralrivel.alioth.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

/**
 * 基础Fragment: a page shown inside a SubFragmentActivity, using that screen's header.
 */
public class BaseFragment extends Fragment {
    protected Activity mainActivity;
    protected Button mRightBtn;
    private SubFragmentActivity host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host as a plain Activity, taken once in onCreate.
        mainActivity = getActivity();
    }

    /**
     * Takes the host's header, shown or hidden.
     */
    protected void initLayout(boolean isHiddenHeaderLayout) {
        // The cast fails with ClassCastException when the host is not a SubFragmentActivity.
        host = (SubFragmentActivity) getActivity();
        // true hides the header with GONE; false shows it.
        host.setHeaderRootViewVisible(isHiddenHeaderLayout ? View.GONE : View.VISIBLE);
        mRightBtn = host.getRightBtn();
    }

    /**
     * Visibility of the header's back button, left button, title, right image button and right
     * button.
     */
    protected void setControlVisible(int backBtnVisibility, int leftBtnVisibility, int titleVisibility,
                                     int rightImageBtnVisibility, int rightBtnVisibility) {
        // The first argument is always View.VISIBLE, ahead of the five given values.
        host.setControlVisible(View.VISIBLE, backBtnVisibility, leftBtnVisibility, titleVisibility,
                rightImageBtnVisibility, rightBtnVisibility);
    }

    protected void setHeaderTitle(String title) {
        host.setHeaderTitle(title);
    }
}

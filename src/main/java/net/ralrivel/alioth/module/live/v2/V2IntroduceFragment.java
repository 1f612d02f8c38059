/*
 * Shows the live session's name, teacher and description in three text views, which are filled
 * from outside through setData. The views are looked up in onCreateView, so setData has no fields
 * to write to until then.
 */
package net.ralrivel.alioth.module.live.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrivel.alioth.R;

/**
 * 直播介绍界面
 */
public class V2IntroduceFragment extends Fragment implements IV2Fragment{

    private View mRootView;

    private TextView mLiveName;
    private TextView mLiveTeacher;
    private TextView mLiveIntroduce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_v2_introduce, null);
        initView();
        return mRootView;
    }

    private void initView() {

        mLiveName = (TextView) mRootView.findViewById(R.id.live_name);
        mLiveTeacher = (TextView) mRootView.findViewById(R.id.live_teacher);
        mLiveIntroduce = (TextView) mRootView.findViewById(R.id.live_introduce);

    }

    /**
     * The teacher line gets the fixed prefix "讲师：". For example, a teacher value of "Li" is shown
     * as "讲师：Li".
     */
    public void setData(String liveName, String liveTeacher, String liveIntroduce) {
        mLiveName.setText(liveName);
        mLiveTeacher.setText("讲师：" + liveTeacher);
        mLiveIntroduce.setText(liveIntroduce);
    }

    @Override
    public String getTitle() {
        return "直播介绍";
    }
}

/*
 * Shows upload progress in a dialog built from a layout holding a circular percentage view, a tip
 * text and a cancel icon. The cancel listener is read only in onCreate, so it must be set before
 * the dialog is first shown. Both setData overloads need the views found in onCreate, so they work
 * only after showing.
 */
package net.ralrivel.lib.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.lib.R;
import net.ralrivel.lib.widget.CirclePercentView;

public class UploadDialog extends Dialog {
	
	private Context context;
	private String mTip;
	private View.OnClickListener mCancelListener;
	private TextView mTvTip;
	private CirclePercentView mCirclePercentProgress;
	private ImageView mIvCancel;

	

	public UploadDialog(Context context, String mTip) {
		super(context);
		this.context = context;
		this.mTip = mTip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upload);
		mCirclePercentProgress=(CirclePercentView) this
				.findViewById(R.id.circle_percent_progress);
		mIvCancel =(ImageView) this.findViewById(R.id.iv_cancel);
		mIvCancel.setOnClickListener(mCancelListener);
		mTvTip = (TextView) this.findViewById(R.id.tv_tip);
		mTvTip.setText(mTip);
	}
	
	/**
	 * Animates from 0 to percent*100/total over one second; for example total 200 and percent 50
	 * give 50*100/200 = 25.
	 */
	public void setData(int total,float percent) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(mCirclePercentProgress, "percentage", 0, percent*100/total);
		animator.setDuration(1000);
		animator.start();
	}
	
	/**
	 * Sets the value directly with no animation.
	 */
	public void setData(float percent) {
		mCirclePercentProgress.setPercentage(percent);
	}
	public void setCancelListener(View.OnClickListener listener) {
		this.mCancelListener = listener;
	}

}

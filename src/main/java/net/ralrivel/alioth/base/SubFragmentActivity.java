/*
 * Base screen that wraps a subclass's content in a shared header, a hidden notice tip, a
 * no-network panel and a content frame, all inside one RelativeLayout root. onCreate builds the
 * root and these shared views. Each setContentView variant then fills the content frame and calls
 * initView to attach everything to the root, in a layout chosen by the header and transparency
 * flags. It then calls initContent to show either the content or the no-network panel. Subclasses
 * set the flags through the overloads, fill the header through the protected fields and getters,
 * and override reloadData to handle the panel's retry tap.
 */
package net.ralrivel.alioth.base;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.lib.utils.NetWorkUtils;

import v2.com.v2confsdkdemo.activity.V2Application;

public class SubFragmentActivity extends BaseActivity implements
		View.OnClickListener {
	/** 内容容器 */
	private RelativeLayout mRootView;
	/**
	 * Header inflated from common_header; initView attaches it to the root only when the header is
	 * not hidden.
	 */
	private RelativeLayout headerRootView;
	/**
	 * Holds the subclass layout; every setContentView override clears it before filling it again.
	 */
	private FrameLayout mContentParent;
	/** 无网络容器 */
	private LinearLayout mNoNetworkContent;
	private static final String ACTION_RECV_MSG = "net.ralrivel.project.intent.action.RECEIVE_MESSAGE";
	private BroadcastReceiver broadcastReceiver;
	/**
	 * initView and initContent read these flags, so they must be set before content is installed;
	 * the setContentView overloads do this for callers.
	 */
	protected boolean mIsBackgroundTransparent = false;
	protected boolean mIsHiddenHeaderLayout = false;
	protected boolean mIsShowReload = false;
	/**
	 * 头部左侧容器
	 */
	protected RelativeLayout mLeftView;
	/**
	 * 头部左侧用户头像控件
	 */
	protected ImageView mLeftAvatarView;
	/**
	 * 头部后退按钮
	 */
	protected ImageView mBackBtn;
	/**
	 * 头部左侧按钮
	 */
	protected Button mLeftBtn;
	/**
	 * 头部左侧图片按钮
	 */
	protected ImageButton mLeftImageBtn;
	/**
	 * 头部标题
	 */
	protected TextView mTitle;
	/**
	 * 头部右侧图片按钮
	 */
	protected ImageButton mRightImageBtn;
	/**
	 * 头部右侧按钮
	 */
	protected Button mRightBtn;
	/**
	 * 头部-分隔线
	 */
	protected View mDivideLine;
	/**
	 * 没有数据提示布局
	 */
	private RelativeLayout mLayoutNoData;
	/**
	 * 消息提醒文字
	 */
	private TextView mNoticeTipTxt;

	/**
	 * 隐藏消息提醒的handler
	 */
	private final Handler handlerFinishNoticeTip = new Handler() {
		// Hides the notice tip whenever any message reaches this handler, whatever the message
		// holds.
		public void handleMessage(Message message) {
			super.handleMessage(message);
			mNoticeTipTxt.setVisibility(View.GONE);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		// Only the first back event (repeat count 0) finishes the screen and consumes it; repeats
		// from a held key return false.
		case KeyEvent.KEYCODE_BACK:
			// 处理单击事件
			if (event.getRepeatCount() == 0) {
				this.finish();
				returnValue = true;
			}
			break;
		// Up and every other key return false without calling super, so this method does not
		// consume them.
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		default:
			returnValue = false;
			break;
		}
		return returnValue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The root is inflated without a parent and attached through super.setContentView, because
		// this class's own override puts views into mContentParent, which is still null here.
		mRootView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_subfragment, null);
		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		super.setContentView(mRootView, rootParam);

		// The header and no-network panel must exist before any setContentView call, since
		// initView and initContent use them.
		initHeader();
		initNoNetworkContent();

		mContentParent = new FrameLayout(SubFragmentActivity.this);
		mContentParent.setId(R.id.content_parent);

		mNoticeTipTxt = new TextView(SubFragmentActivity.this);
		// The id lets initView and showNoDataLayout anchor views BELOW the tip with RelativeLayout
		// rules.
		mNoticeTipTxt.setId(R.id.notice_tip_txt);
		// 5dp padding on each side, converted to pixels.
		mNoticeTipTxt.setPadding(V2Application.dip2px(SubFragmentActivity.this,
				5), V2Application.dip2px(SubFragmentActivity.this, 5),
				V2Application.dip2px(SubFragmentActivity.this, 5),
				V2Application.dip2px(SubFragmentActivity.this, 5));
		mNoticeTipTxt.setBackgroundColor(getResources().getColor(
				R.color.notice_release_tip_bg_color));
		mNoticeTipTxt.setTextColor(getResources().getColor(R.color.white));
		mNoticeTipTxt.setTextSize(16f);
		mNoticeTipTxt.setSingleLine(true);
		mNoticeTipTxt.setGravity(Gravity.CENTER);
		// Starts GONE; initView places it above the content in every layout, so showing it pushes
		// the content down.
		mNoticeTipTxt.setVisibility(View.GONE);

		registerReceiver();
	}

	/* 设置头部子控件可见性
	 * @param leftViewVisibility
	 * @param backBtnVisibility
	 * @param leftBntVisibility
	 * @param titleVisibility
	 * @param rightImageBtnVisibility
	 * @param rightBtnVisibility void
	 */
	public void setControlVisible(int leftViewVisibility, int backBtnVisibility,
			int leftBntVisibility, int titleVisibility,
			int rightImageBtnVisibility, int rightBtnVisibility) {
		// Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) for the
		// matching header child; this overload leaves the divider line as it is.
		mLeftView.setVisibility(leftViewVisibility);
		mBackBtn.setVisibility(backBtnVisibility);
		mLeftBtn.setVisibility(leftBntVisibility);
		mTitle.setVisibility(titleVisibility);
		mRightImageBtn.setVisibility(rightImageBtnVisibility);
		mRightBtn.setVisibility(rightBtnVisibility);
	}
	
	/**
	 * Same as the overload above, but it also sets the header divider line.
	 */
	public void setControlVisible(int leftViewVisibility, int backBtnVisibility,
			int leftBntVisibility, int titleVisibility,
			int rightImageBtnVisibility, int rightBtnVisibility,int dividerLineVisibilty) {
		mLeftView.setVisibility(leftViewVisibility);
		mBackBtn.setVisibility(backBtnVisibility);
		mLeftBtn.setVisibility(leftBntVisibility);
		mTitle.setVisibility(titleVisibility);
		mRightImageBtn.setVisibility(rightImageBtnVisibility);
		mRightBtn.setVisibility(rightBtnVisibility);
		mDivideLine.setVisibility(dividerLineVisibilty);
	}

	/**
	 * 设置内容视图和背景是否透明及是否显示重新加载
	 * 
	 * @param contentView
	 *            设定显示的 View
	 * @param isBackgroundTransparent
	 *            是否透明
	 * @param isShowReload
	 *            是否显示重新加载
	 */
	public void setContentView(View contentView,
			boolean isBackgroundTransparent, boolean isShowReload) {
		// The flags go in first because setContentView runs initView and initContent, which read
		// them.
		this.mIsBackgroundTransparent = isBackgroundTransparent;
		this.mIsShowReload = isShowReload;
		setContentView(contentView);
	}

	public void setContentView(int contentViewId,
			boolean isBackgroundTransparent, boolean isShowReload) {
		this.mIsBackgroundTransparent = isBackgroundTransparent;
		this.mIsShowReload = isShowReload;
		setContentView(contentViewId);
	}

	public void setContentView(View contentView, ViewGroup.LayoutParams params,
			boolean isBackgroundTransparent, boolean isShowReload) {
		this.mIsBackgroundTransparent = isBackgroundTransparent;
		this.mIsShowReload = isShowReload;
		setContentView(contentView, params);
	}

	/**
	 * 设置内容视图和隐藏头部
	 * 
	 * @param isHiddenHeaderLayout
	 * @param contentViewId
	 */
	public void setContentView(boolean isHiddenHeaderLayout, int contentViewId) {
		// These two overloads always reset transparency to false and leave the reload flag as it
		// was.
		this.mIsBackgroundTransparent = false;
		this.mIsHiddenHeaderLayout = isHiddenHeaderLayout;
		setContentView(contentViewId);
	}

	/**
	 * 
	 * 设置内容视图和隐藏头部
	 * 
	 * @param isHiddenHeaderLayout
	 * @param contentView
	 */
	public void setContentView(boolean isHiddenHeaderLayout, View contentView) {
		this.mIsBackgroundTransparent = false;
		this.mIsHiddenHeaderLayout = isHiddenHeaderLayout;
		setContentView(contentView);
	}

	@Override
	public void setContentView(View contentView) {
		// Clearing first keeps one content layout in the frame; then initView lays out the root
		// and initContent picks what is visible.
		mContentParent.removeAllViews();
		mContentParent.addView(contentView);
		initView();
		initContent();
	}

	@Override
	public void setContentView(int layoutResId) {
		mContentParent.removeAllViews();
		// Inflates straight into the frame, so the result is attached as its child.
		getLayoutInflater().inflate(layoutResId, mContentParent);
		initView();
		initContent();
	}

	@Override
	public void setContentView(View contentView, ViewGroup.LayoutParams params) {
		mContentParent.removeAllViews();
		mContentParent.addView(contentView, params);
		initView();
		initContent();
	}

	/**
	 * 初始化界面元素
	 * 
	 */
	private void initView() {

		// Used for the tip: full width, height fitted to its text.
		RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The content frame and the no-network panel share these params, so they fill the same
		// area and initContent shows only one of them.
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Full width and 50dp tall; in both header branches these params go to the header, not to
		// the no-network panel.
		RelativeLayout.LayoutParams noNetworkparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, V2Application.dip2px(this, 50));

		if (!mIsHiddenHeaderLayout) {
			// Transparent mode puts the tip at the top and the content below it. The header is
			// added last, aligned to the top with a transparent background, so it draws over the
			// content and does not push it down.
			if (mIsBackgroundTransparent) {
				mRootView.addView(mNoticeTipTxt, headerParam);
				contentParam.addRule(RelativeLayout.BELOW,
						mNoticeTipTxt.getId());
				mRootView.addView(mContentParent, contentParam);
				mRootView.addView(mNoNetworkContent, contentParam);
				headerRootView.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				noNetworkparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				mRootView.addView(headerRootView, noNetworkparams);
			} else {
				// Opaque mode stacks header, tip and content from top to bottom, each BELOW the
				// one before.
				noNetworkparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				headerRootView.setBackgroundColor(getResources().getColor(
						R.color.common_header_color));
				mRootView.addView(headerRootView, noNetworkparams);
				headerParam.addRule(RelativeLayout.BELOW,
						headerRootView.getId());
				mRootView.addView(mNoticeTipTxt, headerParam);
				contentParam
						.addRule(RelativeLayout.BELOW, mNoticeTipTxt.getId());
				mRootView.addView(mNoNetworkContent, contentParam);
				mRootView.addView(mContentParent, contentParam);

			}
		} else {
			// With the header hidden it is never attached, so the tip and content start at the top
			// of the root.
			mRootView.addView(mNoticeTipTxt, headerParam);
			contentParam.addRule(RelativeLayout.BELOW, mNoticeTipTxt.getId());
			mRootView.addView(mContentParent, contentParam);
			mRootView.addView(mNoNetworkContent, contentParam);
		}
	}

	/**
	 * 初始化内容区域
	 * 
	 */
	private void initContent() {
		// When offline a long toast always appears. mIsShowReload then decides whether the
		// no-network panel replaces the content or the content stays visible anyway.
		if (!NetWorkUtils.checkNetworkStatus(SubFragmentActivity.this)) {
			Toast.makeText(AliothApplication.getInstance(),
					getString(R.string.no_network), Toast.LENGTH_LONG).show();

			if (mIsShowReload) {
				mNoNetworkContent.setVisibility(View.VISIBLE);
				mContentParent.setVisibility(View.GONE);
			} else {
				mNoNetworkContent.setVisibility(View.GONE);
				mContentParent.setVisibility(View.VISIBLE);
			}
		} else {
			mNoNetworkContent.setVisibility(View.GONE);
			mContentParent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置头部Title
	 * 
	 * @param title
	 */
	public void setHeaderTitle(CharSequence title) {
		mTitle.setText(title);
	}

	/**
	 * 设置头部Title
	 * 
	 * @param resId
	 */
	public void setHeaderTitle(int resId) {
		// resId must name a string resource; getString throws Resources.NotFoundException if it is
		// not found.
		mTitle.setText(getResources().getString(resId));
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		// The back arrow closes the screen. Clicks from the left view and the right button also
		// reach onClick but match no case here.
		case R.id.base_back_btn:
			finish();
			break;
		// A tap on the no-network panel runs the network check again and then reloadData, which
		// runs even if the device is still offline.
		case R.id.common_no_network_LinearLayout:
			initContent();
			reloadData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化头部控件
	 */
	private void initHeader() {
		// Inflated without a parent; initView attaches it later. The back arrow, left view and
		// right button use this activity as their click listener.
		headerRootView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.common_header, null);

		mLeftView = (RelativeLayout) headerRootView
				.findViewById(R.id.base_header_left_view_parent);
		mLeftView.setOnClickListener(this);
		mLeftAvatarView = (ImageView) headerRootView
				.findViewById(R.id.base_header_left_avatar_view);

		mBackBtn = (ImageView) headerRootView.findViewById(R.id.base_back_btn);
		mBackBtn.setOnClickListener(this);

		mLeftBtn = (Button) headerRootView.findViewById(R.id.base_header_left_btn);
		mRightImageBtn = (ImageButton) headerRootView
				.findViewById(R.id.base_header_right_image_btn);
		mRightBtn = (Button) headerRootView.findViewById(R.id.base_header_right_btn);
		mRightBtn.setOnClickListener(this);
		mTitle = (TextView) headerRootView.findViewById(R.id.base_header_title);
		mDivideLine = headerRootView.findViewById(R.id.base_header_divide_line);
	}

	/**
	 * 初始化没有网络的页面
	 */
	private void initNoNetworkContent() {
		// Inflated detached; its click listener leads to the retry path in onClick.
		mNoNetworkContent = (LinearLayout) getLayoutInflater().inflate(
				R.layout.common_no_network, null);
		mNoNetworkContent.setOnClickListener(this);
	}

	/**
	 * 重新加载数据
	 */
	protected void reloadData() {
	}

	/**
	 * 没有数据的布局
	 */
	protected void showNoDataLayout(String noDataMsg) {
		// Hides the content frame; the no-data layout is inflated on first use and cached for
		// later calls.
		mContentParent.setVisibility(View.GONE);

		if (mLayoutNoData == null) {
			mLayoutNoData = (RelativeLayout) View.inflate(
					SubFragmentActivity.this, R.layout.layout_no_data, null);
		}

		RelativeLayout.LayoutParams noDataParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Anchored BELOW the tip like the content frame, so it takes the content's place.
		noDataParam.addRule(RelativeLayout.BELOW, mNoticeTipTxt.getId());
		// A view that has a parent cannot be added again, so an earlier attachment is removed
		// first; repeated calls leave one copy.
		if (mLayoutNoData.getParent() != null) {
			mRootView.removeView(mLayoutNoData);
		}
		mRootView.addView(mLayoutNoData, noDataParam);
	}

	/**
	 * 显示包含数据的布局
	 */
	protected void showContentParentLayout() {
		// Reverses showNoDataLayout: the frame is shown and the cached no-data layout is detached,
		// and any exception from the removal is ignored.
		mContentParent.setVisibility(View.VISIBLE);

		if (mLayoutNoData != null) {
			try {
				mRootView.removeView(mLayoutNoData);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取头部View
	 */
	public RelativeLayout getHeaderRootView() {
		// These getters expose header views so callers can set text, icons or listeners.
		return headerRootView;
	}

	/**
	 * 获取返回按键
	 * 
	 * @return
	 */
	public ImageView getBackBtn() {
		return mBackBtn;
	}

	/**
	 * 获取右侧按键
	 * 
	 * @return
	 */
	public Button getRightBtn() {
		return mRightBtn;
	}

	/**
	 * 获取右侧按键图片
	 * 
	 * @return
	 */
	public ImageButton getRightImageBtn() {
		return mRightImageBtn;
	}

	/**
	 * 设置是否显示头部视图
	 */
	public void setHeaderRootViewVisible(int visibility) {
		// Takes a View visibility constant; it applies to the header even when initView never
		// attached it.
		headerRootView.setVisibility(visibility);
	}

	private void registerReceiver() {
	}
}

/*
 * Shows cached course videos in a ListView, one row per CourseCacheEntity with its name, size,
 * download state and state icon, and reacts to row taps in one of two modes. With checkboxes
 * shown, a tap updates the selection list and reports the video, resource and version ids to the
 * registered listener. With checkboxes hidden, a tap plays a finished video through WebActivity,
 * offers to retry a failed one, or reports that a download is running. Retries go through a
 * network check and a confirmation dialog before the entity is queued with DownloadVideoManager.
 * downLoadVideoResource instead starts StudyDownLoadService directly, using the resource and
 * version ids saved by the last tap made with checkboxes hidden, so such a tap must come first.
 */
package net.ralrivel.alioth.module.study.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.CourseCacheEntity;
import net.ralrivel.alioth.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.module.study.StudyDownLoadService;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.lib.utils.NetWorkUtils;
import net.ralrivel.lib.utils.StringUtil;
import net.ralrivel.lib.widget.dialog.NewConfirmAlertDialog;

/**
 * Implements OnClickListener itself, so this one instance is the click handler for every row
 * container it binds.
 */
public class CourseCacheItemAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private OnItemClickListener mOnItemClickListener;

	private List<CourseCacheEntity> mEntityList;
	private ListView mListView;
	/**
	 * When true, rows hide their checkbox and taps act on the video; when false, taps change the
	 * selection. Changed by checkbox() and read in both getView and onClick.
	 */
	private boolean isHiddencheckbox = true;
	/**
	 * Entities picked in selection mode; getSelectFiles hands out this same list, so callers and
	 * clearSelectFiles work on one shared list.
	 */
	private ArrayList<CourseCacheEntity> mSelectPlayHistory = new ArrayList<CourseCacheEntity>();
	/**
	 * Set together with mCourseVersionId and mCourseName on each tap made with checkboxes hidden,
	 * and read later by downLoadVideoResource and by the retry dialog's DAO check.
	 */
	private String mResourceId;
	private String mCourseVersionId;
	/**
	 * Static, so one counter is shared by every adapter instance in the process; each service
	 * start in downLoadVideoResource takes the current value and then increments it, e.g. 0 then
	 * 1.
	 */
	private static int taskId = 0;
	private StudyDownloadListAdapter mStudyDownloadListAdapter;
	private String mCourseName;
	private Toast toast;
	private List<CourseCacheEntity> list = new ArrayList<CourseCacheEntity>();

	private StudyCourseInfoDetailEntity mStudyCourseInfoDetailEntity;
	private MyTestItemAdapter mAdapter;
	/**
	 * When true, taps with checkboxes hidden only record the ids and never play, retry or toast.
	 */
	private boolean isManage;

	/**
	 * Keeps the given list by reference, so changes the caller makes to it appear once the list is
	 * notified and rebinds.
	 */
	public CourseCacheItemAdapter(Context context, List<CourseCacheEntity> entityList, ListView listView,
			boolean isHiddencheckbox, OnItemClickListener onItemClickListener, boolean isManage) {
		this.mContext = context;
		this.mEntityList = entityList;
		this.mListView = listView;
		this.isHiddencheckbox = isHiddencheckbox;
		this.mOnItemClickListener = onItemClickListener;
		this.isManage = isManage;
	}

	@Override
	public int getCount() {
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are read straight from mEntityList by position.
		CourseCacheEntity entity = mEntityList.get(position);
		ViewHolder holder;
		// A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if (convertView == null || (ViewHolder) convertView.getTag() == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.course_cache_item, null);
			holder.parent = (LinearLayout) convertView.findViewById(R.id.course_cache_lin);
			holder.videoName = (TextView) convertView.findViewById(R.id.video_cache_item_txt);
			holder.videoSize = (TextView) convertView.findViewById(R.id.video_size_txt);
			holder.finishDu = (TextView) convertView.findViewById(R.id.finish_du_txt);
			holder.finishDuImg = (ImageView) convertView.findViewById(R.id.finish_du_img);

			holder.check = (CheckBox) convertView.findViewById(R.id.course_cache_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// onClick reads these position tags back to find the entity, so they are reset on every
		// bind because a recycled view may have shown another row.
		holder.parent.setTag(position);
		holder.finishDuImg.setTag(position);
		holder.parent.setOnClickListener(this);
		holder.videoName.setText(entity.getVideoName());
		int cacheState = entity.getCacheState();

		// 等待中/下载中/已暂停/已完成
		if (cacheState == DownloadStateEnum.Waiting.getValue() || cacheState == DownloadStateEnum.Downloading.getValue()
				|| cacheState == DownloadStateEnum.Paused.getValue()
				|| cacheState == DownloadStateEnum.Succeed.getValue()) {
			// Looks up the enum constant for the stored int to get its display label, so a paused
			// row shows its size followed by "/" and the Paused label.
			DownloadStateEnum state = DownloadStateEnum.parse(cacheState);
			String stateLabel = state != null ? state.getLabel() : null;
			holder.videoSize.setText(entity.getSize());
			holder.finishDu.setText("/" + stateLabel);
		} else if (cacheState == DownloadStateEnum.Failed.getValue()) {
			// Failed rows show both the size and the failure text in the same colour, built as
			// HTML font markup.
			holder.videoSize.setText(Html.fromHtml("<font color='#EB6877'>" + entity.getSize()));
			holder.finishDu.setText(Html.fromHtml("<font color='#EB6877'>/</font>" + "<font color='#EB6877'>"
					+ "下载失败"));
		}
		// Background images are only set for Succeed, Failed and Paused; Waiting and Downloading
		// clear it below.
		if (cacheState == DownloadStateEnum.Succeed.getValue()) {
			holder.finishDuImg.setBackgroundResource(R.mipmap.downloadfinish);
		}
		if (cacheState == DownloadStateEnum.Failed.getValue()) {
			holder.finishDuImg.setBackgroundResource(R.mipmap.downloadflase);
		}
		if (cacheState == DownloadStateEnum.Paused.getValue()) {
			holder.finishDuImg.setBackgroundResource(R.mipmap.downloadpause);
		}
		// Waiting and Downloading clear both the foreground drawable and any background set
		// earlier on a recycled view.
		if (cacheState == DownloadStateEnum.Waiting.getValue() || cacheState == DownloadStateEnum.Downloading.getValue()) {
			holder.finishDuImg.setImageDrawable(null);
			holder.finishDuImg.setBackgroundResource(0);
		}
		// Follows the current isHiddencheckbox, so a change made through checkbox() appears once
		// rows are rebound.
		holder.check.setVisibility(isHiddencheckbox ? View.GONE : View.VISIBLE);
		// The tick comes from the entity's own flag, not from mSelectPlayHistory.
		holder.check.setChecked(entity.isChecked());
		
		return convertView;
	}

	/**
	 * Only stores the flag; it takes effect the next time the list redraws its rows.
	 */
	public void checkbox(Boolean b) {
		isHiddencheckbox = b;
	}

	/**
	 * 点击项的位置取自 getView 中设置在视图上的 tag
	 */
	@Override
	public void onClick(View v) {

		Integer position = (Integer) v.getTag();
		final CourseCacheEntity mEntity = mEntityList.get(position);
		// Only taps on the row container are handled; other view ids have no effect.
		switch (v.getId()) {
		case R.id.course_cache_lin:
			if (!isHiddencheckbox) {
				// An entity already in the list is removed when its checked flag is set and added
				// otherwise; an entity not yet in the list is always added.
				if (mSelectPlayHistory.contains(mEntity)) {
					if (mEntity.isChecked()) {
						mSelectPlayHistory.remove(mEntity);
					} else {
						mSelectPlayHistory.add(mEntity);
					}
				} else {
					mSelectPlayHistory.add(mEntity);
				}
				// notifyDataSetChanged then rebinds the rows, so each checkbox shows the entity's
				// current isChecked value, which this method does not change itself.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mEntity.getVideoId(),
							 mEntity.getResourceId(),mEntity.getCourseVersionId());
				}
				this.notifyDataSetChanged();
				break;
			} else {
				// Saved in fields because downLoadVideoResource and the retry path read them from
				// here rather than taking them as arguments.
				mCourseName = mEntity.getCourseName();
				mCourseVersionId = mEntity.getCourseVersionId();
				mResourceId = mEntity.getResourceId();
				try {
					// With isManage set none of these branches run; states other than Succeed,
					// Failed and Downloading also do nothing.
					if (mEntity.getCacheState() == DownloadStateEnum.Succeed.getValue() && !isManage) {
						String mVueHeader = AppContext.vueUrl;
						// Keeps AppContext.vueUrl up to and including "/#" and replaces the route,
						// so "prefix/#/home" becomes "prefix/#/cache-video-play-page".
						mVueHeader = mVueHeader.substring(0, mVueHeader.indexOf("/#/")+2) + "/" + "cache-video-play-page";
						// Values are appended as they are, and resourceId is the only one swapped
						// for an empty string when null; localPath is converted by
						// M3u8Util.getLocalPlayUrl so the page can play the cached file.
						StringBuilder vueUrl = new StringBuilder(mVueHeader).append("?courseActivityId=")
								.append(mEntity.getCourseActivityId())
								.append("&courseVersionId=")
								.append(mEntity.getCourseVersionId())
								.append("&courseName=")
								.append(mEntity.getCourseName())
								.append("&trainId=")
								.append(mEntity.getTrainId())
								.append("&businessTenantCode=")
								.append(mEntity.getBusinessTenantCode())
								.append("&businessUserName=")
								.append(mEntity.getBusinessUserName())
								.append("&resourceId=")
								.append(mEntity.getResourceId() == null ? "" : mEntity.getResourceId())
								.append("&haveAssessment=").append("1").append("&canBack=").append("2")
								.append("&localPath=")
								.append(M3u8Util.getLocalPlayUrl(mEntity.getLocalPath()));
						String url = vueUrl.toString();
					    
						Intent intent = new Intent(mContext,WebActivity.class);
						intent.putExtra("url", url);
						mContext.startActivity(intent);
					}else if(mEntity.getCacheState() == DownloadStateEnum.Failed.getValue() && !isManage){
						downLoadVideo(mEntity);
					}
					else if(mEntity.getCacheState() == DownloadStateEnum.Downloading.getValue() && !isManage){
						Toast.makeText(mContext, "正在下载中，请稍候！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Child views of one row, stored as the row's tag so getView looks them up only once per
	 * inflated view.
	 */
	public static class ViewHolder {
		LinearLayout parent;
		TextView videoName;
		TextView videoSize;
		TextView finishDu;
		ImageView finishDuImg;
		CheckBox check;
	}

	/**
	 * Called from onClick in selection mode with the tapped entity's video id, resource id and
	 * course version id, in that order.
	 */
	public interface OnItemClickListener {
		void onItemClick(String videoId, String mResourceId, String versionId);
	}

	/**
	 * Returns the adapter's own list field, which is separate from the rows passed to the
	 * constructor.
	 */
	public List<CourseCacheEntity> getList() {
		return list;
	}

	/**
	 * Returns the live list rather than a copy, so changes the caller makes also change the
	 * adapter's selection.
	 */
	public ArrayList<CourseCacheEntity> getSelectFiles() {
		return mSelectPlayHistory;
	}

	public void setSelectFiles(ArrayList<CourseCacheEntity> mSelectPlayHistory) {
		this.mSelectPlayHistory = mSelectPlayHistory;
	}

	/**
	 * Empties the shared list in place, so any reference obtained from getSelectFiles is emptied
	 * too.
	 */
	public void clearSelectFiles() {
		if (mSelectPlayHistory != null && !mSelectPlayHistory.isEmpty()) {
			getSelectFiles().clear();
		}
	}

	/**
	 * Retry flow for a failed row: with no network it shows a toast and stops; on Wi-Fi it asks
	 * for confirmation, where the first listener downloads; on mobile data without Wi-Fi it shows
	 * a warning, where only the second listener downloads.
	 */
	private void downLoadVideo(final CourseCacheEntity courseCacheEntity) {
		// 判断网络是否可用
		if (!NetWorkUtils.checkNetworkStatus(mContext)) {
			Toast.makeText(AliothApplication.getInstance(), "你处在非网络环境，请检查网络连接后重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		// wifi下默认可下载
		if (NetWorkUtils.checkWifiNetWork(mContext)) {
			final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(
					mContext,
							mContext.getResources().getString(R.string.study_download_wifi_tip),"确定","取消");
			dialog.showDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After queueing, the DAO is asked whether the video is already recorded for
					// the saved resource and version ids, and the completion toast shows only if
					// so; DAO errors are printed and the dialog still closes.
					downloadVideo(courseCacheEntity);
					StudyCourseDao dao = new StudyCourseDao(mContext);
					try {
						if(dao.checkVideoForTopic(courseCacheEntity.getVideoId(), mResourceId, mCourseVersionId)){
							Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();

				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// 移动网络默认不下载，需要提示
		if (!NetWorkUtils.checkWifiNetWork(mContext) && NetWorkUtils.checkMobileNetWork(mContext)) {

			final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(
					mContext,
							mContext.getResources().getString(R.string.study_download_tip),"暂不缓存","继续缓存");
			dialog.showDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadVideo(courseCacheEntity);
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Copies the cached row's fields into a StudyCourseVideoListEntity and hands it to the
	 * DownloadVideoManager singleton; both id and videoId take the video id, and a null entity is
	 * ignored.
	 */
	private void downloadVideo(CourseCacheEntity courseCacheEntity) {
		if (courseCacheEntity == null) {
			return;
		}
		StudyCourseVideoListEntity entity = new StudyCourseVideoListEntity();
		entity.setId(courseCacheEntity.getVideoId());
		entity.setName(courseCacheEntity.getVideoName());
		entity.setVideoPath(courseCacheEntity.getVideoPath());
		entity.setVideoUrl(courseCacheEntity.getVideoUrl());
		entity.setLocalPath(courseCacheEntity.getLocalPath());
		entity.setCourseName(courseCacheEntity.getCourseName());
		entity.setResourceId(courseCacheEntity.getResourceId());
		entity.setVideoId(courseCacheEntity.getVideoId());
		entity.setCourseVersionId(courseCacheEntity.getCourseVersionId());
		entity.setDownloadState(courseCacheEntity.getDownloadState());
		entity.setM3u8DownloadState(courseCacheEntity.getM3u8DownloadState());
		entity.setTsCount(courseCacheEntity.getTsCount());
		DownloadVideoManager.getInstance().addData(entity);
	}

	/**
	 * Returns the entry checked in mStudyDownloadListAdapter under the given resource id, or null
	 * when that adapter is not set or has no such key.
	 */
	private StudyCourseVideoListEntity getStudyCouseVideoListEntity(String resourceId) {
		StudyCourseVideoListEntity deleteEntity = null;
		if (mStudyDownloadListAdapter != null) {
			Map<String, StudyCourseVideoListEntity> mCheckMap = mStudyDownloadListAdapter.getCheckedDataMap();
			if (mCheckMap.containsKey(resourceId)) {
				deleteEntity = mCheckMap.get(resourceId);
			}

		}
		return deleteEntity;

	}

	/**
	 * Returns the text after the last slash, e.g. "a/b/lesson.m3u8" gives "lesson.m3u8"; empty
	 * input or input with no slash gives an empty string.
	 */
	private String getVedioName(String url) {
		String mVedioName = "";
		if (!StringUtil.isEmpty(url)) {
			if (url.contains("/")) {
				mVedioName = url.substring(url.lastIndexOf("/") + 1);
			}
		}
		return mVedioName;
	}

	private String getFilePathName(String url) {
		String mFileName = "";
		if (!StringUtil.isEmpty(url)) {
			if (url.contains("/") && !url.contains(".")) {
				mFileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			}
		}
		return mFileName;
	}

	/**
	 * Reports whether the Wi-Fi network returned by ConnectivityManager is connected; a connection
	 * over mobile data alone returns false.
	 */
	public static boolean isWifiConnected(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiNetworkInfo.isConnected()) { // wifi连接上了
			return true;
		}
		return false;
	}

	/**
	 * Shows a centred toast with the manage_download image inserted before the message, which
	 * relies on the toast's default view being a LinearLayout.
	 */
	private void disToast(String msg) {
		toast = Toast.makeText(AliothApplication.getInstance(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(mContext);
		imageCodeProject.setImageResource(R.mipmap.manage_download);
		// 设置图片
		toastView.addView(imageCodeProject, 0);
		toast.show();
	}

	/**
	 * Acts only on Wi-Fi and otherwise returns without feedback; it uses mResourceId and
	 * mCourseVersionId from the last tap made with checkboxes hidden.
	 */
	public void downLoadVideoResource(String mVideoId, String mVideoName) {
		if (/* wifi下才允许下载 */isWifiConnected(mContext)) {
			disToast("下载开始，请稍等。。。");

			StudyCourseDao mDao = new StudyCourseDao(mContext);
			getStudyCouseVideoListEntity(mResourceId);
			String mvedioPathName = mDao.getVideoPath(mVideoId, mResourceId, mCourseVersionId);
			String mVedioName = getVedioName(mvedioPathName);
			getFilePathName(mvedioPathName);
			// A stored path "a/b/lesson.m3u8" gives "lesson" here, so files go under
			// STUDY_LOCAL_FILES_SAVE_PATH + "lesson/" and the playlist read below is that folder
			// plus "lesson.m3u8".
			String mTsPath = mvedioPathName.substring(mvedioPathName.lastIndexOf("/") + 1,
					mvedioPathName.lastIndexOf("."));
			String mSavePath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + mTsPath + "/";
			File mFile = new File(mSavePath);
			File[] mFiles = mFile.listFiles();
			// 目录不存在时没有旧的 ts 文件需要删除
			if (mFiles != null) {
				// Deletes only the .ts segments left by an earlier attempt; the playlist and other
				// files in the folder stay.
				for (int i = 0; i < mFiles.length; i++) {
					File mChildFile = mFiles[i];
					String mChildFileName = mChildFile.getName();
					if (mChildFileName.endsWith(".ts")) {
						mChildFile.delete();
					}
				}
			}

			// The row is marked Downloading before the service starts; a failed update is printed
			// and the download still starts.
			try {
				ContentValues values = new ContentValues();
				values.put("download_state", DownloadStateEnum.Downloading.getValue());
				mDao.update(mVideoId, mResourceId, mCourseVersionId, values);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String mTsUrlPath = mSavePath + mVedioName;
			// The local playlist is parsed into the list of segment paths that the service
			// receives under "list".
			ArrayList<String> mTsFilesPathList = M3u8Util.m3u8ParserForHttpUrl(mTsUrlPath, mSavePath);
			Intent intent = new Intent(mContext, StudyDownLoadService.class);
			intent.putStringArrayListExtra("list", mTsFilesPathList);
			intent.putExtra("saveVideoPath", mSavePath);
			// Passes the current counter value, then increments the shared static.
			intent.putExtra("taskId", taskId++);
			intent.putExtra("resourceId", mResourceId);
			intent.putExtra("courseVersionId", mCourseVersionId);
			intent.putExtra("videoId", mVideoId);
			intent.putExtra("videoName", mVideoName);
			mContext.startService(intent);
		}
	}
}

/*
 * Shows the course videos already cached on the device, grouped by course and loaded through
 * StudyCourseDao, along with a bar for free space on external storage. The header button switches
 * between normal and manage mode, tracked in mIsManage. In manage mode the checked entries from
 * the adapter can be deleted, which removes their database rows, folders and list entries, or sent
 * back to DownloadVideoManager for download. In normal mode the start-all button queues every
 * entry that has not finished, but only while Wi-Fi is connected. A local broadcast receiver
 * reloads the shared list field from the database and pushes it to the adapter, but only while not
 * in manage mode.
 */
package net.ralrivel.alioth.module.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.SubFragmentActivity;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.db.dao.StudyVideoTSDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.CourseCacheEntity;
import net.ralrivel.alioth.entity.CourseEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.module.study.adapter.CourseCacheAdapter;
import net.ralrivel.alioth.module.study.adapter.StudyDownloadListAdapter;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.lib.utils.StringUtil;
import net.ralrivel.lib.widget.dialog.NewConfirmAlertDialog;

/**
 * 课程缓存
 */
public class CourseCacheActivity extends SubFragmentActivity implements OnClickListener {
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. Each download message makes
     * it read the course list from the database again.
     */
    private BroadcastReceiver mBroadcastReceiver;
    //管理状态
    private Boolean mIsManage = false;
    /**
     * Holds the toast most recently built by disToast. Each call replaces it.
     */
    private Toast mToast;
    //课程缓存适配器
    private CourseCacheAdapter mAdapter;
    //下载列表适配器
    private StudyDownloadListAdapter mStudyDownloadListAdapter;

    /**
     * Shown only in manage mode, when tapping it asks to delete the checked entries.
     */
    private ImageView mDeleteImg;
    /**
     * Shows free and total space on external storage as text.
     */
    private TextView mSize;
    /**
     * Filled with the percentage of free blocks, computed in initData.
     */
    private ProgressBar mProgressbar;
    /**
     * Course groups read from the database. They are loaded in initData, replaced by the receiver
     * on every broadcast, and walked by the edit toggle and by downLoadAllVideoResource.
     */
    private List<CourseEntity> list = null;
    /**
     * Empty-state panel, shown when no course is cached or the last course has been deleted.
     */
    private LinearLayout mNoData;
    private ListView mCourseLv;
    //全部开始
    private TextView mAllStart;
    //服务请求id
    private static int taskId;

    /**
     * initView must run before initData, because initData writes into the views it looks up. The
     * receiver is registered last, so a broadcast that arrives then finds mAdapter already set
     * when the list was not empty.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setContentView(R.layout.activity_my_course_cache);
        setHeaderTitle("课程缓存");
        // The label switches between 编辑 and 取消 in onClick, and goes back to 编辑 when a re-download
        // is confirmed or the list is emptied.
        mRightBtn.setText("编辑");
        initView();
        initData();
        registerDownloadReceiver();
    }
    /**
     * 注册下载返回广播，更新列表内容
     */
    private void registerDownloadReceiver(){
        // Only intents with this action are delivered, and only those sent through
        // LocalBroadcastManager in this process.
        IntentFilter filter1 = new IntentFilter("net.ralrivel.project.intent.action.DOWNLOAD_MESSAGE");
        filter1.addCategory(Intent.CATEGORY_DEFAULT);
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The list field is replaced even in manage mode, but the adapter is reset only
                // outside it, so the rows stay put while the user is checking items. An empty or
                // null result leaves the adapter showing its old data.
                StudyCourseDao scd = new StudyCourseDao(CourseCacheActivity.this);
                try {
                    list = scd.findDownloadHistoryforCourse();
                    if(!mIsManage && list != null && !list.isEmpty() && mAdapter !=null){
                        mAdapter.resetData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        LocalBroadcastManager.getInstance(AliothApplication.getInstance()).registerReceiver(mBroadcastReceiver, filter1);

    }
    /**
     * Wires the header button, delete icon and start-all text to onClick. The delete icon stays
     * hidden until manage mode is entered.
     */
    private void initView() {
        mCourseLv = (ListView) findViewById(R.id.course_cache_lv);
        mRightBtn.setOnClickListener(this);
        mDeleteImg = (ImageView) findViewById(R.id.course_cache_delete_iv);
        mDeleteImg.setOnClickListener(this);
        mDeleteImg.setVisibility(View.GONE);
        mSize = (TextView) findViewById(R.id.course_cache_size_txt);
        mProgressbar = (ProgressBar) findViewById(R.id.course_cache_progressbar);
        mNoData = (LinearLayout) findViewById(R.id.course_cache_no_data_lin);
        mAllStart = (TextView) findViewById(R.id.course_cache_begin_txt);
        mAllStart.setOnClickListener(this);
    }

    /**
     * If the DAO throws, the exception is printed and list stays null, which leads to the
     * empty-state branch below.
     */
    private void initData() {
        StudyCourseDao scd = new StudyCourseDao(this);
        try {
            list = scd.findDownloadHistoryforCourse();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Block size and block counts are long, so their products cannot overflow on large
        // volumes.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long totalBlocks = stat.getBlockCount();
        String stotalCount = Formatter.formatFileSize(this, blockSize * totalBlocks);
        String savailableCount = Formatter.formatFileSize(this, blockSize * availableBlocks);
        mSize.setText("可用" + savailableCount + "/总空间" + stotalCount);
        // Multiplies before dividing to keep integer precision. For example, 2500 free blocks of
        // 10000 gives 2500*100/10000 = 25.
        mProgressbar.setProgress((int) (availableBlocks * 100 / totalBlocks));
        // In the empty branch the header button is greyed out and made unclickable and start-all
        // is hidden, so the click paths that use mAdapter cannot be reached while it is null.
        if (list != null && !list.isEmpty()) {
            mCourseLv.setSelection(130);
            mAdapter = new CourseCacheAdapter(this, list, mCourseLv, true);
            mCourseLv.setAdapter(mAdapter);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
            mRightBtn.setClickable(false);
            mAllStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Calls the base class first so it can handle its own header views before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.base_header_right_btn:
                // On entering manage mode, every cached item is unchecked and the adapter's
                // selection is cleared, so each edit session starts with nothing selected. Leaving
                // manage mode does not clear the selection.
                if (!mIsManage) {
                    for (CourseEntity item : list) {
                        List<CourseCacheEntity> courseCacheEntities = item.getKnowledgeList();
                        for (int i = 0; i < courseCacheEntities.size(); i++) {
                            courseCacheEntities.get(i).setIsChecked(false);
                        }
                    }
                    mRightBtn.setText("取消");
                    mAdapter.clearSelectFiles();
                    mDeleteImg.setVisibility(View.VISIBLE);
                    mAdapter.checkbox(false);
                    mIsManage = true;
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRightBtn.setText("编辑");
                    mDeleteImg.setVisibility(View.GONE);
                    mAdapter.checkbox(true);
                    mIsManage = false;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // The confirmation dialog opens only when the adapter reports at least one checked
            // record. Otherwise a toast is shown.
            case R.id.course_cache_delete_iv:
                List<CourseCacheEntity> selectRecord = mAdapter.getSelectRecord();
                if (selectRecord != null && !selectRecord.isEmpty()) {
                    deleteDialog();
                } else {
                    Toast.makeText(this, "没有勾选任何内容", Toast.LENGTH_SHORT).show();
                }
                break;
            // Outside manage mode, every unfinished item is queued at once. Inside it, the checked
            // items are re-queued only after confirmation in courseDownLoad.
            case R.id.course_cache_begin_txt:
                List<CourseCacheEntity> selectRecord1 = mAdapter.getSelectRecord();
                if (!mIsManage) {
                    downLoadAllVideoResource();
                } else {
                    if (selectRecord1 != null && !selectRecord1.isEmpty()) {
                        courseDownLoad();
                    } else {
                        Toast.makeText(this, "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * When confirmed, each checked record is handled in turn: its download is stopped if queued or
     * running, its segment rows and folder are deleted, its course row is removed, and it is taken
     * out of the adapter's list. After that the adapter is reset, and the empty state is shown if
     * no course remains.
     */
    private void deleteDialog() {
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this, "您确认删除此课程吗？", "确定", "取消");
        dialog.setConfirmButtonTextColor(R.color.royalblue);
        dialog.showDialog(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String videoPath = null;
                List<CourseCacheEntity> selectRecord = mAdapter.getSelectRecord();
                // If the selection is empty when confirm is tapped, it returns without dismissing
                // the dialog.
                if (selectRecord == null || selectRecord.isEmpty()) {
                    return;
                }
                StudyCourseDao db = new StudyCourseDao(CourseCacheActivity.this);
                StudyVideoTSDao videoTSDao = new StudyVideoTSDao(CourseCacheActivity.this);
                List<CourseEntity> courseList = mAdapter.getList();
                for (int i = 0; i < selectRecord.size(); i++) {
                    CourseCacheEntity selectCourseDown = selectRecord.get(i);
                    String courseVersionId = selectCourseDown.getCourseVersionId();
                    String resourceId = selectCourseDown.getResourceId();
                    String videoId = selectCourseDown.getVideoId();
                    // Only Waiting or Downloading items are removed from DownloadVideoManager's
                    // tasks and data before their files are touched.
                    if(selectCourseDown.getDownloadState() == DownloadStateEnum.Waiting.getValue()
                    ||selectCourseDown.getDownloadState() == DownloadStateEnum.Downloading.getValue()){
                        DownloadVideoManager.getInstance().removeTask(videoId);
                        DownloadVideoManager.getInstance().removeData(videoId);
                    }
                    try {
                        // The stored path is read before deleteVideo removes the segment rows for
                        // the same three ids.
                        videoPath = db.getVideoPath(videoId, resourceId, courseVersionId);
                        videoTSDao.deleteVideo(videoId,resourceId,courseVersionId);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (StringUtil.isNotEmpty(videoPath)) {
                        try {
                            String fileName = "";
                            // Example: "/sd/a/lesson1.m3u8" gives "lesson1", so the folder is
                            // STUDY_LOCAL_FILES_SAVE_PATH + "lesson1/". A path with no slash, no
                            // dot, or a dot before the last slash is used whole.
                            int firstI = videoPath.lastIndexOf("/");
                            int endI = videoPath.lastIndexOf(".");
                            if (!videoPath.contains("/") || !videoPath.contains(".") || firstI>endI) {
                                fileName = videoPath;
                            } else {
                                fileName = videoPath.substring(firstI + 1, endI);
                            }

                            String filePath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + fileName + "/";
                            File file = new File(filePath);
                            // The folder is removed recursively and the boolean result is not
                            // checked. db.delete still runs afterwards inside the same try block,
                            // and only when a stored path was found.
                            if (file.exists()) {
                                deletefile(file);
                            }
                            db.delete(videoId, resourceId, courseVersionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A cached entry is removed when its resourceId, courseVersionId and videoId
                    // all match. Iterator.remove lets the knowledge list shrink while it is being
                    // walked, and a course whose list ends up empty is removed from courseList.
                    if (courseList != null && !courseList.isEmpty()) {
                        for (int j = 0; j < courseList.size(); j++) {
                            CourseEntity courseEntity = courseList.get(j);
                            List<CourseCacheEntity> cacheList = courseEntity.getKnowledgeList();
                            if (cacheList == null || cacheList.isEmpty()) {
                                continue;
                            }
                            for (Iterator iterator = cacheList.iterator(); iterator.hasNext(); ) {
                                CourseCacheEntity down = (CourseCacheEntity) iterator.next();
                                if (down.getResourceId().equals(resourceId) && down.getCourseVersionId().equals(courseVersionId) && videoId.equals(down.getVideoId())) {
                                    iterator.remove();
                                    if (cacheList != null && !cacheList.isEmpty()) {
                                        continue;
                                    }
                                    courseList.remove(courseEntity);
                                }
                            }
                        }
                    }

                }
                // The adapter is given the modified list and its selection is cleared. If nothing
                // is left, the screen matches the empty state of initData, and the delete icon is
                // hidden and the header label reset.
                mAdapter.resetData(courseList);
                mAdapter.clearSelectFiles();
                if(courseList== null || courseList.isEmpty()){
                    mNoData.setVisibility(View.VISIBLE);
                    mDeleteImg.setVisibility(View.GONE);
                    mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                    mRightBtn.setText("编辑");
                    mRightBtn.setClickable(false);
                    mAllStart.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }

        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * On confirm, manage mode is left first: label, delete icon, adapter checkbox mode and the
     * flag are reset. Then the adapter's checked records are passed to downloadVideo.
     */
    private void courseDownLoad() {
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this, "您确认重新下载这些课程吗？", "確定", "取消");
        dialog.setConfirmButtonTextColor(R.color.royalblue);
        dialog.setCancelButtonTextColor(R.color.gray);
        dialog.showDialog(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mRightBtn.setText("编辑");
                mDeleteImg.setVisibility(View.GONE);
                mAdapter.checkbox(true);
                mIsManage = false;
                if (mAdapter != null) {
                    List<CourseCacheEntity> selectRecord = mAdapter.getSelectRecord();
                    downloadVideo(selectRecord);
                }
                dialog.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds one StudyCourseVideoListEntity per cache entry, with videoId used both as id and as
     * videoId, and hands the whole batch to DownloadVideoManager in a single addDataList call. A
     * null or empty list returns without calling the manager.
     */
    private void downloadVideo(List<CourseCacheEntity> list){
        if(list == null || list.isEmpty()){
            return;
        }
        List<StudyCourseVideoListEntity> entityList = new ArrayList<StudyCourseVideoListEntity>();
        for(CourseCacheEntity entity:list){
            StudyCourseVideoListEntity ent = new StudyCourseVideoListEntity();
            ent.setId(entity.getVideoId());
            ent.setName(entity.getVideoName());
            ent.setVideoPath(entity.getVideoPath());
            ent.setVideoUrl(entity.getVideoUrl());
            ent.setLocalPath(entity.getLocalPath());
            ent.setCourseName(entity.getCourseName());
            ent.setResourceId(entity.getResourceId());
            ent.setVideoId(entity.getVideoId());
            ent.setCourseVersionId(entity.getCourseVersionId());
            ent.setDownloadState(entity.getDownloadState());
            ent.setM3u8DownloadState(entity.getM3u8DownloadState());
            ent.setTsCount(entity.getTsCount());
            ent.setTargetType(entity.getTargetType());
            entityList.add(ent);
        }
        DownloadVideoManager.getInstance().addDataList(entityList);
    }

    /**
     * 下载资源
     */
    public void downLoadVideoResource() {
        // Does nothing, not even a toast, unless Wi-Fi is connected. Each checked record whose
        // cache state is not 1 gets its segments rebuilt and a StudyDownLoadService request.
        if (CourseCacheActivity.isWifiConnected(CourseCacheActivity.this)) {
            disToast("下载开始，请稍等。。。");
            List<CourseCacheEntity> selectRecord = mAdapter.getSelectRecord();
            for (int i = 0; i < selectRecord.size(); i++) {
                if(selectRecord.get(i).getCacheState() != 1){
                    String courseVersionId = selectRecord.get(i).getCourseVersionId();
                    String resourceId = selectRecord.get(i).getResourceId();
                    String videoName = selectRecord.get(i).getVideoName();
                    String videoId = selectRecord.get(i).getVideoId();
                    StudyCourseDao scd = new StudyCourseDao(this);
                    StudyCourseVideoListEntity studyCourseVideoListEntity = getStudyCouseVideoListEntity(resourceId);

                    // Example: a stored path "/x/y/lesson1.m3u8" gives vedioName "lesson1.m3u8"
                    // and fileName "lesson1". The folder is then save path + "lesson1/", and the
                    // playlist is read from save path + "lesson1/lesson1.m3u8".
                    String savedVideoPath = scd.getVideoPath(videoId, resourceId, courseVersionId);
                    String vedioName = getVedioName(savedVideoPath);
                    String savedVideoFilePathName = getFilePathName(savedVideoPath);
                    String fileName = savedVideoPath.substring(savedVideoPath.lastIndexOf("/")+1, savedVideoPath.lastIndexOf("."));
                    String vedioPathName = Configs.STUDY_LOCAL_FILES_SAVE_PATH +fileName+"/";

                    // 下载前清空所有ts文件
                    File file = new File(vedioPathName);
                    // Only files ending in .ts are removed, so the playlist stays and can be
                    // parsed on the next step.
                    File[] tempList = file.listFiles();
                    for (int j = 0; j < tempList.length; j++) {
                        File tem = tempList[j];
                        if (tem.getName().endsWith(".ts")) {
                            tem.delete();
                        }
                    }

                    // The names returned by parsing the local playlist are passed to the service
                    // as the "list" extra, along with the folder that holds the segments.
                    ArrayList<String> tempFileNames = M3u8Util.m3u8ParserForHttpUrl(vedioPathName+vedioName, vedioPathName);
                    Intent intent = new Intent(CourseCacheActivity.this, StudyDownLoadService.class);
                    intent.putStringArrayListExtra("list", tempFileNames);
                    intent.putExtra("saveVideoPath", vedioPathName);
                    // taskId is static, so the post-increment gives each started request a
                    // different number across every instance of this activity in the process.
                    intent.putExtra("taskId", taskId++);
                    intent.putExtra("resourceId", resourceId);
                    intent.putExtra("courseVersionId", courseVersionId);
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("videoName", videoName);
                    startService(intent);
                }
            }
        }
    }

    /**
     * 下载全部未完成的资源
     */
    public void downLoadAllVideoResource() {
        // Runs only on Wi-Fi. It skips courses whose knowledge list is null or empty and items
        // whose cache state equals Succeed, and queues every other item one at a time through the
        // single-entity downloadVideo.
        if (CourseCacheActivity.isWifiConnected(CourseCacheActivity.this)) {
            disToast("下载开始，请稍等。。。");
            for (int i = 0; i < list.size(); i++) {
                List<CourseCacheEntity> knowledgeList = list.get(i).getKnowledgeList();
                if(knowledgeList==null || knowledgeList.isEmpty()){
                    continue;
                }
                for(CourseCacheEntity ccae:knowledgeList){
                    if(ccae.getCacheState() == DownloadStateEnum.Succeed.getValue()){
                        continue;
                    }
                    downloadVideo(ccae);
                }

            }
        }
    }

    /**
     * wifi判断
     */
    public static boolean isWifiConnected(Context context) {

        // Returns true only when the Wi-Fi network reports itself connected. On mobile data alone
        // the result is false, and no download is started.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a centred toast on the application context and puts a download icon at index 0 of the
     * toast's default view, which is cast to LinearLayout.
     */
    private void disToast(String response) {
        mToast = Toast.makeText(AliothApplication.getInstance(), response, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout totalLayout = (LinearLayout) mToast.getView();
        ImageView tempImg = new ImageView(this);
        tempImg.setImageResource(R.mipmap.manage_download);
        totalLayout.addView(tempImg, 0);
        mToast.show();
    }

    /**
     * 从界面缓存找到的StudyCouseVideoListEntity
     */
    private StudyCourseVideoListEntity getStudyCouseVideoListEntity(String resourceId) {

        if (mStudyDownloadListAdapter != null) {
            Map<String, StudyCourseVideoListEntity> checkedDataMap = mStudyDownloadListAdapter.getCheckedDataMap();
            if (checkedDataMap.containsKey(resourceId)) {
                return checkedDataMap.get(resourceId);
            }
        }
        return null;
    }

    /**
     * Returns the text after the last slash, for example "a/b/c.m3u8" gives "c.m3u8". Returns ""
     * for an empty path or one without a slash.
     */
    private String getVedioName(String videoPath) {
        String videoName = "";
        if (!StringUtil.isEmpty(videoPath)) {
            if (videoPath.contains("/")) {
                videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);

            }
        }
        return videoName;
    }

    /**
     * Returns the text between the last slash and the last dot, for example "a/b/c.m3u8" gives
     * "c". Returns "" unless the path contains both a slash and a dot.
     */
    private String getFilePathName(String videoPath) {

        String fileName = "";

        if (!StringUtil.isEmpty(videoPath)) {
            if (videoPath.contains("/") && videoPath.contains(".")) {
                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
            }
        }
        return fileName;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty folder. It stops at the first
     * child that cannot be deleted and returns false, leaving the rest in place.
     */
    public static boolean deletefile(File delfile) {
        if (delfile.isDirectory()) {
            String[] str = delfile.list();
            for (int i = 0; i < str.length; i++) {
                File temp = new File(delfile, str[i]);
                boolean flag = deletefile(temp);
                if (!flag) {
                    return false;
                }
            }
        }

        return delfile.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (mBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Field-by-field mapping identical to the list version, but each item goes to
     * DownloadVideoManager through addData. A null entity is ignored.
     */
    private void downloadVideo(CourseCacheEntity entity){
        if(entity == null){
            return;
        }
        StudyCourseVideoListEntity ent = new StudyCourseVideoListEntity();
        ent.setId(entity.getVideoId());
        ent.setName(entity.getVideoName());
        ent.setVideoPath(entity.getVideoPath());
        ent.setVideoUrl(entity.getVideoUrl());
        ent.setLocalPath(entity.getLocalPath());
        ent.setCourseName(entity.getCourseName());
        ent.setResourceId(entity.getResourceId());
        ent.setVideoId(entity.getVideoId());
        ent.setCourseVersionId(entity.getCourseVersionId());
        ent.setDownloadState(entity.getDownloadState());
        ent.setM3u8DownloadState(entity.getM3u8DownloadState());
        ent.setTsCount(entity.getTsCount());
        ent.setTargetType(entity.getTargetType());

        DownloadVideoManager.getInstance().addData(ent);
    }
}

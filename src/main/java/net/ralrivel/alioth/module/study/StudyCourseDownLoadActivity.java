/*
 * Shows one course version's videos for offline caching and starts the download of the ones the
 * user checks. onCreate posts a course-detail request, and the single handler splits the reply
 * into two lists. Videos of virtual topics go flat into a RecyclerView. Regular topics are sorted
 * into an ExpandableListView. Each list has its own adapter that tracks checked videos. The
 * download button reads both adapters' checked lists, checks the network and hands the selection
 * to DownloadVideoManager, while the handler's path-lookup branch records each video in
 * StudyCourseDao, fetches its m3u8 index and starts StudyDownLoadService.
 */
package net.ralrivel.alioth.module.study;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.SubFragmentActivity;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.dictionary.BooleanEnum;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.alioth.entity.StudyCourseListDetailEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.alioth.module.common.AliothHttpUtil;
import net.ralrivel.alioth.module.common.Vars;
import net.ralrivel.alioth.module.study.adapter.StudyDownloadListAdapter;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.alioth.widget.LoadingProgressDialog;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.utils.HttpDownLoadUtil;
import net.ralrivel.lib.utils.NetWorkUtils;
import net.ralrivel.lib.utils.SDCardUtil;
import net.ralrivel.lib.widget.AdapterHeightLinearLayoutManager;
import net.ralrivel.lib.widget.dialog.NewConfirmAlertDialog;

/**
 *学习中心 -缓存页面
 */
public class StudyCourseDownLoadActivity extends SubFragmentActivity implements OnClickListener {
    /**
     * log tag
     */
    private static final String TAG = "DownLoadActivity";

    /**
     * Holds the most recent toast built by disToast; each call replaces it.
     */
    private Toast toast;

    /**
     * Flat list for the videos of virtual topics; it is made visible only when the course-info
     * reply holds at least one such video.
     */
    private RecyclerView mCourseLevelRecyclerView;

    /**
     * Adapter for the flat list; it stays null until a course-info reply holds at least one
     * virtual-topic video, so every reader checks it for null first.
     */
    private CourseLevelDownloadVideoListAdapter mCourseLevelDownloadVideoListAdapter;

    /**
     * Expandable list of regular topics, each a group whose children are that topic's videos.
     */
    private ExpandableListView listView;

    /**
     * Shows the formatted free size of external storage, read once in onCreate.
     */
    private TextView mAvailableSpace;

    private long mSDFreeSize;

    /**
     *下载列表
     */
    List<StudyCourseVideoListEntity> mListVieodetail;
    /**
     * 确认下载弹框
     */
    private AlertDialog StudyDownLoadDialog;

    /**
     * Course version from the launching intent; it is sent with the detail request, stamped on
     * every video, and used with video id and resource id as the key of a StudyCourseDao row.
     */
    private String mCourseVersionId;

    private String mCourseName;

    private TextView mTVCourseName;

    private ImageView mCourseDownLoad;

    private static int taskId = 0;

    private ImageView mHeaderLeftReturn;

    private StudyDownloadListAdapter mStudyDownloadListAdapter;

    private List<String> mlistVideoPath;

    private String mTrainId; //培训ID

    /**
     * Read from the intent with default 0; the value 2 selects the alternate detail URL, and the
     * value is copied onto each video and each saved row.
     */
    private int targetType; //课程请求类型

    /**
     * Last successful course-detail reply; it stays null until one arrives.
     */
    private StudyCourseInfoDetailEntity mStudyCourseInfoDetailEntity;
    /**
     * Receives every async reply on the main thread, routed by msg.arg1 to the request code given
     * to AliothHttpUtil. An arg2 of zero marks success with the parsed object in obj; any other
     * arg2 carries an error message string in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cancelled on every reply, success or error, so the dialog shown before a request
            // never stays up.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case Vars.FIND_STUDY_COURSE_VIDEOPATH:
                    // On error only the message is shown; no row is written and no download
                    // starts.
                    if (msg.arg2 != 0) {
                        String objStr = (String) msg.obj;
                        Toast.makeText(StudyCourseDownLoadActivity.this, objStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply maps each resource id to its download URL, matching the type
                        // token passed with the request.
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        StudyCourseDao studyCourseDao = new StudyCourseDao(StudyCourseDownLoadActivity.this);
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String resourceId = entry.getKey();
                            String videopath = entry.getValue(); //下载地址
                            // Looks the id up among the checked videos of both adapters to get
                            // name, video id and group name, so the selection must still be held
                            // by the adapters when the reply arrives.
                            final StudyCourseVideoListEntity studyCouseVideoListEntity = getStudyCourseVideoListEntity(resourceId);
                            String saveFileName = getVedioName(videopath);
                            String filePathName = getFilePathName(videopath);
                            // Each video gets its own folder named after its file's base name,
                            // e.g. a URL ending in /v1/index.m3u8 gives the folder
                            // STUDY_LOCAL_FILES_SAVE_PATH + "index/" and the file index.m3u8.
                            final String saveFilePath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + filePathName + "/";
                            try {
                                // A row keyed by video id, resource id and course version is
                                // inserted only once; on a repeat download only its state is reset
                                // to Downloading, so no duplicate row appears. A database error is
                                // only logged and the download still starts.
                                if (!studyCourseDao.isExist(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId)) {
                                    StudyCourseVideoListEntity entity = new StudyCourseVideoListEntity();
                                    entity.setName(studyCouseVideoListEntity.getName());
                                    entity.setResourceId(resourceId);
                                    entity.setVideoUrl(videopath);
                                    entity.setLocalPath(saveFilePath);
                                    entity.setGroupName(studyCouseVideoListEntity.getGroupName());
                                    entity.setUserId(userManager.getCurrentUser().getUserId());
                                    entity.setCourseName(mCourseName);
                                    entity.setCourseVersionId(mCourseVersionId);
                                    entity.setVideoId(studyCouseVideoListEntity.getId());
                                    entity.setDownloadState(DownloadStateEnum.Downloading.getValue());
                                    entity.setTargetType(targetType);
                                    studyCourseDao.save(entity);
                                } else {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("download_state",
                                                             DownloadStateEnum.Downloading.getValue());
                                    studyCourseDao.update(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId, contentValues);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Downloads only the index file here; the segment files are fetched
                            // later by the service started below.
                            HttpDownLoadUtil httpDownLoadUtil = new HttpDownLoadUtil(videopath, saveFilePath);
                            // The callback captures this video's entity, paths and DAO, so each
                            // download reports against its own row.
                            httpDownLoadUtil.downAndSavefile(saveFileName, new Handler() {
                                public void handleMessage(android.os.Message msg) {
                                    super.handleMessage(msg);
                                    LoadingProgressDialog.cancelLoadingDialog();
                                    // Only messages whose arg1 has this value are handled; any
                                    // other message is ignored.
                                    if (msg.arg1 == 629145) {
                                        // An arg2 of -1 is the failure report: the toast names the
                                        // video and its row is set to Failed.
                                        if (msg.arg2 == -1) {
                                            Toast.makeText(AliothApplication.getInstance(), studyCouseVideoListEntity.getName() + "\u4fdd\u5b58\u89c6\u9891\u5931\u8d25\uff0c\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\u6216\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
                                            try {
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("download_state",
                                                                         DownloadStateEnum.Failed.getValue());
                                                studyCourseDao.update(studyCouseVideoListEntity.getId(), resourceId,
                                                        mCourseVersionId, contentValues);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            String downloadedFileName = (String) msg.obj;
                                            // The name check keeps a report for another file from
                                            // triggering this video's parse; only a non-negative
                                            // arg2 proceeds.
                                            if (saveFileName.equals(downloadedFileName) && msg.arg2 >= 0) {
                                                //解析m3u8文件
                                                ArrayList<String> list = M3u8Util.m3u8ParserForHttpUrl(saveFilePath + saveFileName, videopath);
                                                try {
                                                    ContentValues values = new ContentValues();
                                                    // Stored as zero when parsing yields null or an
                                                    // empty list, otherwise as the number of segment
                                                    // URLs, e.g. an index listing 120 segments stores
                                                    // 120.
                                                    values.put("ts_count",
                                                            list == null || list.isEmpty() ? 0 : list.size()); //保存Ts索引文件下的ts文件的个数
                                                    studyCourseDao.update(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId, values);

                                                    // The service gets the segment URLs plus the ids it
                                                    // needs to find the same DAO row. If the update
                                                    // above throws, the service is not started, because
                                                    // both steps sit in one try block.
                                                    Intent intent = new Intent(StudyCourseDownLoadActivity.this, StudyDownLoadService.class);
                                                    intent.putStringArrayListExtra("list", list);
                                                    intent.putExtra("saveVideoPath", saveFilePath);
                                                    intent.putExtra("resourceId", resourceId);
                                                    intent.putExtra("courseVersionId", mCourseVersionId);
                                                    intent.putExtra("videoId", studyCouseVideoListEntity.getId());
                                                    intent.putExtra("videoName", studyCouseVideoListEntity.getName());
                                                    startService(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Log.i(TAG, e.toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                case Vars.USER_COURSEINFO_REQUEST:
                    if (msg.arg2 != 0) {
                        String objStr = (String) msg.obj;
                        Toast.makeText(StudyCourseDownLoadActivity.this, objStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // A null reply body leaves both lists unset.
                        mStudyCourseInfoDetailEntity = ((StudyCourseInfoDetailEntity)msg.obj);
                        if(mStudyCourseInfoDetailEntity != null){
                            final List<StudyCourseListDetailEntity> studyCourseControlList = mStudyCourseInfoDetailEntity.getTopicList();
                            final List<StudyCourseListDetailEntity> resultTopicList = new ArrayList<>();
                            final List<StudyCourseVideoListEntity> itemVideoList = new ArrayList<>();
                            // Virtual topics are not listed as groups; their videos are gathered
                            // into one flat list. Regular topics keep their own video lists and
                            // become groups of the expandable list.
                            for(StudyCourseListDetailEntity study:studyCourseControlList){
                                if(study.getIsVirtual() == BooleanEnum.True.getValue()){
                                    if (study.getVideoList() != null) {
                                        itemVideoList.addAll(study.getVideoList());
                                    }
                                    if (!itemVideoList.isEmpty()) {
                                        for (StudyCourseVideoListEntity videoListEntity : itemVideoList) {
                                            // Each video is stamped with topic name, course
                                            // version, course name, training id and targetType, so
                                            // it carries what the DAO rows and downloads need
                                            // without its topic.
                                            videoListEntity.setGroupName(study.getName());
                                            videoListEntity.setCourseVersionId(mCourseVersionId);
                                            videoListEntity.setCourseName(mCourseName);
                                            videoListEntity.setTrainId(mTrainId);
                                            videoListEntity.setTargetType(targetType);
                                        }
                                    }
                                } else {
                                    List<StudyCourseVideoListEntity> videoList = study.getVideoList();
                                    if (videoList != null && !videoList.isEmpty()) {
                                        for (StudyCourseVideoListEntity videoListEntity : videoList) {
                                            videoListEntity.setGroupName(study.getName());
                                            videoListEntity.setCourseVersionId(mCourseVersionId);
                                            videoListEntity.setCourseName(mCourseName);
                                            videoListEntity.setTrainId(mTrainId);
                                            videoListEntity.setTargetType(targetType);
                                        }
                                    }
                                    resultTopicList.add(study);
                                }
                            }
                            // The flat list stays hidden when no virtual topic has videos.
                            if (!itemVideoList.isEmpty()) {
                                mCourseLevelRecyclerView.setVisibility(View.VISIBLE);
                                mCourseLevelDownloadVideoListAdapter = new CourseLevelDownloadVideoListAdapter(StudyCourseDownLoadActivity.this, itemVideoList);
                                mCourseLevelRecyclerView.setAdapter(mCourseLevelDownloadVideoListAdapter);
                            }
                            if (!resultTopicList.isEmpty()) {
                                // Groups are ordered by ascending sequence, e.g. sequences 3, 1, 2
                                // are shown as 1, 2, 3.
                                Collections.sort(resultTopicList, new Comparator<StudyCourseListDetailEntity>() {
                                    @Override
                                    public int compare(StudyCourseListDetailEntity o1, StudyCourseListDetailEntity o2) {
                                        return o1.getSequence() - o2.getSequence();
                                    }
                                });
                                mStudyDownloadListAdapter = new StudyDownloadListAdapter(StudyCourseDownLoadActivity.this, resultTopicList);
                                listView.setAdapter(mStudyDownloadListAdapter);
                                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        StudyCourseListDetailEntity groupEntity = resultTopicList.get(groupPosition);
                                        groupEntity.setExtend(!groupEntity.isExtend());
                                        mStudyDownloadListAdapter.notifyDataSetChanged();
                                        List<StudyCourseVideoListEntity> videoList = groupEntity.getVideoList();
                                        if (videoList == null || videoList.isEmpty()) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                // Child clicks go to the adapter itself, which therefore
                                // implements ExpandableListView.OnChildClickListener.
                                listView.setOnChildClickListener(mStudyDownloadListAdapter);
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                true,
                getLayoutInflater().inflate(R.layout.activity_study_download, null));
        mAvailableSpace = (TextView) findViewById(R.id.available_space_txt);
        mTVCourseName =(TextView) findViewById(R.id.base_header_title);
        mCourseDownLoad = (ImageView) findViewById(R.id.course_download);
        mCourseDownLoad.setOnClickListener(this);

        mHeaderLeftReturn = (ImageView) findViewById(R.id.header_left_return);
        mHeaderLeftReturn.setOnClickListener(this);

        mCourseLevelRecyclerView = (RecyclerView) findViewById(R.id.course_level_RecyclerView);
        AdapterHeightLinearLayoutManager layoutManager = new AdapterHeightLinearLayoutManager(this);
        mCourseLevelRecyclerView.setLayoutManager(layoutManager);

        listView = (ExpandableListView) findViewById(R.id.download_expendlist);
        // Free space is read once here and is not refreshed after downloads start.
        String freeSize = FileSizeUtil.FormetFileSize(SDCardUtil.getSDFreeSize());
        mAvailableSpace.setText("\u53ef\u7528\u7a7a\u95f4" + freeSize);

        // The four values come from the launching intent; a missing string extra is null and is
        // sent as such in the request map below.
        Intent intent = getIntent();
        mCourseVersionId = intent.getStringExtra("courseVersionId");
        mCourseName=intent.getStringExtra("courseName");
        mTrainId = getIntent().getStringExtra("trainId");
        targetType = getIntent().getIntExtra("targetType",0); //课程来源
        mTVCourseName.setText(mCourseName);

        Map<String, String> basicParams = new HashMap<String, String>();
        basicParams.put("courseVersionId", mCourseVersionId);
        basicParams.put("userId", userManager.getCurrentUser().getUserId());
        basicParams.put("trainId", mTrainId);

        // Both branches send the same parameters and the same request code,
        // Vars.USER_COURSEINFO_REQUEST, so one handler branch parses either response.
        if(targetType == 2){ //请求太山课程详情
            LoadingProgressDialog.showLoadingProgressDialog(this);
            AliothHttpUtil.sendAsyncPostRequest(Urls.STUDY_TAISHAN_COURSEREINFO_URI, Configs.VERSION_1, basicParams, handler, Vars.USER_COURSEINFO_REQUEST, StudyCourseInfoDetailEntity.class);
        }else {
            LoadingProgressDialog.showLoadingProgressDialog(this);
            AliothHttpUtil.sendAsyncPostRequest(Urls.USER_COURSEINFO_URI, Configs.VERSION_1, basicParams, handler, Vars.USER_COURSEINFO_REQUEST, StudyCourseInfoDetailEntity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 根据资源ID 获取对应的资源对象
     */
    private StudyCourseVideoListEntity getStudyCourseVideoListEntity(String resourceId) {
        // Returns null when neither adapter exists or neither has the id checked. When both hold
        // the id, the flat list's entry wins because it is checked second.
        StudyCourseVideoListEntity studyCourseVideoListEntity = null;
        if (mStudyDownloadListAdapter != null) {
            Map<String, StudyCourseVideoListEntity> checkedDataMap1 = mStudyDownloadListAdapter.getCheckedDataMap();
            //判断是否在map中
            if (checkedDataMap1.containsKey(resourceId)) {
                studyCourseVideoListEntity = checkedDataMap1.get(resourceId);
            }
        }
        if (mCourseLevelDownloadVideoListAdapter != null) {
            Map<String, StudyCourseVideoListEntity> checkedDataMap2 = mCourseLevelDownloadVideoListAdapter.getCheckedDataMap();
            //判断是否在map中
            if (checkedDataMap2.containsKey(resourceId)) {
                studyCourseVideoListEntity = checkedDataMap2.get(resourceId);
            }
        }
        return studyCourseVideoListEntity;
    }

    /**
     * 获取选中的资源集合
     *
     * @return List
     */
    private List<StudyCourseVideoListEntity> getCheckedResourceData() {
        // The expandable list's selections come first, then the flat list's; a null or empty list
        // from either adapter adds nothing.
        List<StudyCourseVideoListEntity> checkedResultList = new ArrayList<>();
        //获取课程阶段的视频数据
        if (mStudyDownloadListAdapter != null) {
            List<StudyCourseVideoListEntity> checkedDataList1 = mStudyDownloadListAdapter.getCheckedDataList();
            if (checkedDataList1 != null && !checkedDataList1.isEmpty()) {
                checkedResultList.addAll(checkedDataList1);
            }
        }
        //获取课程层次的视频数据
        if (mCourseLevelDownloadVideoListAdapter != null) {
            List<StudyCourseVideoListEntity> checkedDataList2 = mCourseLevelDownloadVideoListAdapter.getCheckedDataList();
            if (checkedDataList2 != null && !checkedDataList2.isEmpty()) {
                checkedResultList.addAll(checkedDataList2);
            }
        }
        return checkedResultList;
    }

    /**
     * 获取选中的资源集合id
     *
     * @return List
     */
    private List<String> getCheckedResourceIds() {
        // Ids are collected in the same order as getCheckedResourceData: expandable list first,
        // then flat list.
        List<String> checkedIdList = new ArrayList<>();
        //获取课程阶段的视频数据
        if (mStudyDownloadListAdapter != null) {
            checkedIdList.addAll(mStudyDownloadListAdapter.getCheckedResourceIds());
        }
        //获取课程层次的视频数据
        if (mCourseLevelDownloadVideoListAdapter != null) {
            checkedIdList.addAll(mCourseLevelDownloadVideoListAdapter.getCheckedResourceIds());
        }
        return checkedIdList;
    }

    @Override
    public void onClick(View v) {
        // The two view ids are tested by separate ifs; a view matching neither does nothing.
        if (v.getId() == mCourseDownLoad.getId()) {
            final List<StudyCourseVideoListEntity> resourceDataList = getCheckedResourceData();
            // Checks run in order: a non-empty selection, then any network, then the connection
            // type. The first check that fails shows a toast and stops the click.
            if (resourceDataList == null || resourceDataList.isEmpty()) {
                Toast.makeText(AliothApplication.getInstance(), "\u8bf7\u9009\u62e9\u8981\u4e0b\u8f7d\u7684\u89c6\u9891\uff01", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!NetWorkUtils.checkNetworkStatus(this)) {
                Toast.makeText(AliothApplication.getInstance(), "\u4f60\u5904\u5728\u975e\u7f51\u7edc\u73af\u5883\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                return;
            }

            // On mobile data without Wi-Fi the user must confirm first: the first listener only
            // dismisses, while the second queues the download and then dismisses. Any other
            // connected case, such as Wi-Fi, downloads at once.
            if (!NetWorkUtils.checkWifiNetWork(this) && NetWorkUtils.checkMobileNetWork(this)) {
                final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this,getString(R.string.study_download_tip),"\u6682\u4e0d\u7f13\u5b58","\u7ee7\u7eed\u7f13\u5b58");
                dialog.setConfirmButtonTextColor(R.color.gray);
                dialog.setCancelButtonTextColor(R.color.royalblue);
                dialog.showDialog(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadVideo(resourceDataList);
                        dialog.dismiss();
                    }
                });
            } else {
                downloadVideo(resourceDataList);
            }
        }
        if (v.getId() == mHeaderLeftReturn.getId()) {
            finish();
        }
    }

    /**
     * Queues the checked videos with the DownloadVideoManager singleton and then opens
     * CourseCacheActivity; this activity is not finished, so it stays on the back stack.
     */
    private void downloadVideo(List<StudyCourseVideoListEntity> resourceDataList) {
        if (resourceDataList == null || resourceDataList.isEmpty()) {
            return;
        }

        DownloadVideoManager.getInstance().addDataList(resourceDataList);
        disToast("\u4e0b\u8f7d\u5f00\u59cb\uff0c\u53ef\u5728[\u7f13\u5b58\u7ba1\u7406]\u4e2d\u8fdb\u884c\u7ba1\u7406");
        Intent intent = new Intent(this, CourseCacheActivity.class);
        startActivity(intent);
    }

    /**
     * This sends the path lookup handled by case Vars.FIND_STUDY_COURSE_VIDEOPATH, then finishes
     * the activity. The response may arrive after finish, so the handler must not rely on live
     * views.
     */
    private void download(List<String> resourceIds) {
        Map<String, String> basicParams = new HashMap<>();
        // The ids go as one JSON array string under resourceIds, e.g. ["r1","r2"]; the reply is
        // parsed into a map from resource id to URL.
        basicParams.put("resourceIds", GsonUtils.toJson(resourceIds));
        AliothHttpUtil.sendAsyncPostRequest(Urls.FIND_COURCSE_VIDEO_PATH, Configs.VERSION_1, basicParams, handler, Vars.FIND_STUDY_COURSE_VIDEOPATH, new TypeToken<HashMap<String, String>>() {});
        disToast("\u4e0b\u8f7d\u5f00\u59cb\uff0c\u53ef\u5728[\u7f13\u5b58\u7ba1\u7406]\u4e2d\u8fdb\u884c\u7ba1\u7406");
        finish();
    }

    private String getVedioName(String downUrl) {
        String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        return fileName;
    }

    private String getFilePathName(String downUrl) {
        String filePath = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.lastIndexOf("."));
        return filePath;
    }

    /**
     * Starts one download per URL into saveVideoPath, naming each file by its last path segment;
     * the list is shared by all callbacks and shrinks as files finish.
     */
    private void HttpDownLoad(final List<String> list, final String saveVideoPath) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                final String downloadpath = list.get(i);
                final String fileName = getVedioName(downloadpath);
                HttpDownLoadUtil httpDownLoadUtil = new HttpDownLoadUtil(downloadpath, saveVideoPath);
                httpDownLoadUtil.downAndSavefile(fileName, new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        super.handleMessage(msg);
                        LoadingProgressDialog.cancelLoadingDialog();
                        if (msg.arg1 == 629145) {
                            if (msg.arg2 == -1) {
                                Toast.makeText(StudyCourseDownLoadActivity.this, "\u4fdd\u5b58\u89c6\u9891\u5931\u8d25\uff0c\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\u6216\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
                            } else {
                                String saveFileName = (String) msg.obj;
                                if (fileName.equals(saveFileName)) {
                                    int currentSize = msg.arg2;
                                    // An arg2 of 0 for the matching file is taken as completion:
                                    // its URL is removed from the shared list, and if any remain
                                    // the method is called again with them, which issues a new
                                    // download for each remaining URL.
                                    if (msg.arg2 == 0) {
                                        list.remove(downloadpath);
                                        if (!list.isEmpty()) {
                                            HttpDownLoad(list, saveVideoPath);
                                            Toast.makeText(StudyCourseDownLoadActivity.this, "\u4e0b\u8f7d\u5b8c\u6210\uff01", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 是否确认下载
     */
    private void StudyDownLoadDialog() {
        // Full-screen dialog with a transparent background. It is shown before its window is
        // styled and its layout set, because AlertDialog installs its own content on first show
        // and would replace a layout set earlier.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_study_downloal, null);

        StudyDownLoadDialog = new AlertDialog.Builder(this).create();
        StudyDownLoadDialog.setCancelable(true);
        StudyDownLoadDialog.show();
        StudyDownLoadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StudyDownLoadDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        StudyDownLoadDialog.setContentView(layout);
        // This button only closes the dialog.
        StudyDownLoadDialog.getWindow().findViewById(R.id.setting_clear_online_sure_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyDownLoadDialog.dismiss();
            }
        });
        StudyDownLoadDialog.getWindow().findViewById(R.id.setting_clear_online_cancle_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sends the path lookup for every checked id, which the
                // FIND_STUDY_COURSE_VIDEOPATH branch turns into rows and downloads, and then
                // closes the dialog.
                Map<String, String> basicParams = new HashMap<String, String>();
                basicParams.put("resourceIds", GsonUtils.toJson(getCheckedResourceIds()));
                AliothHttpUtil.sendAsyncPostRequest(Urls.FIND_COURCSE_VIDEO_PATH, Configs.VERSION_1, basicParams, handler, Vars.FIND_STUDY_COURSE_VIDEOPATH, new TypeToken<HashMap<String, String>>() {});
                StudyDownLoadDialog.dismiss();
            }
        });

    }

    /**
     * 检查WiFi是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        // Reports whether the Wi-Fi network is connected, using the per-type ConnectivityManager
        // lookup.
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConn = wifi.isConnected();
        if (isConn) {
            return true;
        } else {
            return false;
        }
    }

    private void disToast(String message) {
        toast = Toast.makeText(AliothApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast's default view is cast to LinearLayout and the icon inserted at index 0, so it
        // comes first, ahead of the message text.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.manage_download);
        linearLayout.addView(imageView, 0);
        toast.show();
    }
}

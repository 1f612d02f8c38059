/*
 * Lets the user pick videos of one course version and start saving them for offline study.
 * onCreate requests the course detail, and the shared handler splits its topics: videos of virtual
 * topics go to a RecyclerView adapter, and the other topics, sorted by sequence, go to an
 * expandable list. The download button gathers the checked resource ids from both adapters, checks
 * the network and posts them to the video-path service, whose reply reaches the same handler as a
 * map from resource id to playlist URL. For each entry the handler records the video as
 * downloading in StudyCourseDao, fetches the playlist file, stores its segment count and passes
 * the segment URLs to StudyDownLoadService; a failed playlist download marks the row failed
 * instead.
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
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.alioth.global.UserManager;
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

public class StudyCourseDownLoadActivity2 extends SubFragmentActivity implements View.OnClickListener {
    private static final String TAG = "DownLoadActivity";
    private static int taskId; //任务Id
    private TextView mTVCourseName;
    private ImageView mCourseDownLoad;
    private ImageView mHeaderLeftReturn;
    private ExpandableListView listView;
    private StudyDownloadListAdapter mStudyDownloadListAdapter;
    /**
     * Holds the videos of virtual topics; it stays null when the course has none, and the methods
     * that read the checked videos test it for null.
     */
    private CourseLevelDownloadVideoListAdapter mCourseLevelDownloadVideoListAdapter;
    private RecyclerView mCourseLevelRecyclerView;

    private TextView mAvailableSpace;
    /**
     * Keeps the last successful course-detail reply; the download flow works from the adapters'
     * checked maps instead of reading this field.
     */
    private StudyCourseInfoDetailEntity mStudyCourseInfoDetailEntity;
    private long mSDFreeSize;
    private String mCourseName;
    private String mCourseVersionId;
    List<StudyCourseVideoListEntity> mListVieodetail;
    private List<String> mlistVideoPath;
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true flag and the inflated layout are passed to the SubFragmentActivity base class.
        setContentView(true, getLayoutInflater().inflate(R.layout.activity_study_download, null));
        mAvailableSpace = (TextView) findViewById(R.id.available_space_txt);
        mTVCourseName = (TextView) findViewById(R.id.base_header_title);
        mCourseDownLoad = (ImageView) findViewById(R.id.course_download);
        mCourseDownLoad.setOnClickListener(this);
        mHeaderLeftReturn = (ImageView) findViewById(R.id.header_left_return);
        mHeaderLeftReturn.setOnClickListener(this);
        mCourseLevelRecyclerView = (RecyclerView) findViewById(R.id.course_level_RecyclerView);
        AdapterHeightLinearLayoutManager scrollLinearLayoutManager = new AdapterHeightLinearLayoutManager(this);
        mCourseLevelRecyclerView.setLayoutManager(scrollLinearLayoutManager);
        listView = (ExpandableListView) findViewById(R.id.download_expendlist);
        // Formats the free SD card size once at creation, so the label does not change if the
        // downloads started here use up space.
        String s = FileSizeUtil.FormetFileSize(SDCardUtil.getSDFreeSize());
        mAvailableSpace.setText("可用空间" + s);
        Intent intent = getIntent();
        // The courseVersionId extra is sent with the detail request, stamped on every video entity
        // and used as part of the database key for downloaded rows.
        mCourseVersionId = intent.getStringExtra("courseVersionId");
        mCourseName = intent.getStringExtra("courseName");
        mTVCourseName.setText(mCourseName);
        String userId = UserManager.getInstance().getCurrentUser().getUserId();
        Map<String, String> paramsCourseInfo = new HashMap<String, String>();
        paramsCourseInfo.put("courseVersionId", mCourseVersionId);
        paramsCourseInfo.put("userId", userId);
        // The handler cancels this dialog on whichever message arrives first, success or error.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        AliothHttpUtil.sendAsyncPostRequest(Urls.USER_COURSEINFO_URI, Configs.VERSION_1, paramsCourseInfo, handler, Vars.USER_COURSEINFO_REQUEST, StudyCourseInfoDetailEntity.class);
    }

    /**
     * Dispatches on msg.arg1, the request code passed to sendAsyncPostRequest
     * (Vars.USER_COURSEINFO_REQUEST for course info, Vars.FIND_STUDY_COURSE_VIDEOPATH for video
     * paths); arg2 == 0 is the success case and otherwise msg.obj is an error string. The loading dialog is cancelled for every message, success or failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case Vars.USER_COURSEINFO_REQUEST:
                    //课程详情
                    if (msg.arg2 == 0) {
                        // On success msg.obj holds the entity already parsed from
                        // StudyCourseInfoDetailEntity.class, as requested in onCreate.
                        mStudyCourseInfoDetailEntity = (StudyCourseInfoDetailEntity) msg.obj;
                        if (mStudyCourseInfoDetailEntity != null) {
                            final List<StudyCourseListDetailEntity> topicList = mStudyCourseInfoDetailEntity.getTopicList();
                            List<StudyCourseListDetailEntity> resultTopicList = new ArrayList<StudyCourseListDetailEntity>();
                            List<StudyCourseVideoListEntity> courseLevelVideoList = new ArrayList<StudyCourseVideoListEntity>();
                            // Virtual topics give only their videos to the course-level list and
                            // are left out of the expandable list. Every other topic stays in the
                            // expandable list, even one with no videos.
                            for (StudyCourseListDetailEntity topic : topicList) {
                                //取出课程层次的视频
                                if (topic.getIsVirtual() == BooleanEnum.True.getValue()) {
                                    if (topic.getVideoList() != null) {
                                        courseLevelVideoList.addAll(topic.getVideoList());
                                    }
                                    if (!courseLevelVideoList.isEmpty()) {
                                        for (StudyCourseVideoListEntity s : courseLevelVideoList) {
                                            // The group name and version id set here are copied
                                            // later into the saved database row when this video is
                                            // downloaded.
                                            s.setGroupName(topic.getName());
                                            s.setCourseVersionId(mCourseVersionId);
                                        }
                                    }
                                    continue;
                                }
                                List<StudyCourseVideoListEntity> videoList = topic.getVideoList();
                                if (videoList != null && !videoList.isEmpty()) {
                                    for (StudyCourseVideoListEntity s : videoList) {
                                        s.setGroupName(topic.getName());
                                        s.setCourseVersionId(mCourseVersionId);
                                    }
                                }
                                resultTopicList.add(topic);
                            }
                            // The RecyclerView is made visible only when at least one virtual
                            // topic had videos, so it stays in its layout default otherwise.
                            if (!courseLevelVideoList.isEmpty()) {
                                mCourseLevelRecyclerView.setVisibility(View.VISIBLE);
                                mCourseLevelDownloadVideoListAdapter = new CourseLevelDownloadVideoListAdapter(StudyCourseDownLoadActivity2.this, courseLevelVideoList);
                                mCourseLevelRecyclerView.setAdapter(mCourseLevelDownloadVideoListAdapter);
                            }
                            if (!resultTopicList.isEmpty()) {
                                //根据sequence的大小排序
                                Collections.sort(resultTopicList, new Comparator<StudyCourseListDetailEntity>() {
                                    @Override
                                    public int compare(StudyCourseListDetailEntity lhs, StudyCourseListDetailEntity rhs) {
                                        return lhs.getSequence() - rhs.getSequence();
                                    }
                                });
                                mStudyDownloadListAdapter = new StudyDownloadListAdapter(StudyCourseDownLoadActivity2.this, resultTopicList);
                                listView.setAdapter(mStudyDownloadListAdapter);
                                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView expendView, View parent, int groupPosition, long id) {
                                        // groupPosition indexes the sorted list, which is the same
                                        // list given to the adapter, so the positions match.
                                        StudyCourseListDetailEntity entity = resultTopicList.get(groupPosition);
                                        // The adapter uses the extend flag to draw the group's
                                        // open or closed state, so it is flipped and the adapter
                                        // refreshed before deciding whether the list expands.
                                        entity.setExtend(!entity.isExtend());
                                        mStudyDownloadListAdapter.notifyDataSetChanged();
                                        //有些数据又有二级目录，又可以直接有视频
                                        List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
                                        // Returning true marks the click as handled, so the
                                        // ExpandableListView skips its own expand step for a topic
                                        // without videos. Returning false lets it expand to show
                                        // the video rows.
                                        if (videoList == null || videoList.isEmpty()) {
                                            return true;
                                        }
                                        //避免二级目录和视频播放的点击事件
                                        return false;
                                    }
                                });
                                // The adapter itself handles child clicks, which is where videos
                                // get checked into the maps read by getCheckedResourceIds and
                                // getStudyCourseVideoListEntity.
                                listView.setOnChildClickListener(mStudyDownloadListAdapter);
                            }
                        }
                    } else {
                        // On failure msg.obj holds a message string instead of an entity, and it
                        // is shown as is.
                        String message = (String) msg.obj;
                        Toast.makeText(StudyCourseDownLoadActivity2.this, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Vars.FIND_STUDY_COURSE_VIDEOPATH:
                    if (msg.arg2 != 0) {
                        String message = (String) msg.obj;
                        Toast.makeText(StudyCourseDownLoadActivity2.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the map runs from resource id to the remote playlist URL, as
                        // typed by the TypeToken given in download.
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        StudyCourseDao studyCourse = new StudyCourseDao(StudyCourseDownLoadActivity2.this);
                        for (Map.Entry<String, String> item : map.entrySet()) {
                            final String resourceId = item.getKey();
                            final String videopath = item.getValue();
                            //视频保存路径
                            final StudyCourseVideoListEntity studyCouseVideoListEntity = getStudyCourseVideoListEntity(resourceId);
                            final String saveFileName = getVedioName(videopath);
                            final String m3u8DirName = getFilePathName(videopath);//不带扩展名
                            // Example: for a URL ending in /abc.m3u8, saveFileName is abc.m3u8 and
                            // the directory is STUDY_LOCAL_FILES_SAVE_PATH plus abc/, so each
                            // video gets its own folder for the playlist and its segments.
                            final String saveFilePath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + m3u8DirName + "/";
                            //查询视频表数据，不存在就直接保存
                            try {
                                // A row is keyed by video id, resource id and course version
                                // together. An existing row only gets its state reset to
                                // Downloading; a new row is saved with the full metadata.
                                boolean result = studyCourse.isExist(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId);
                                if (result) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("download_state", DownloadStateEnum.Downloading.getValue());
                                    studyCourse.update(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId, cv);
                                } else {
                                    StudyCourseVideoListEntity studyCourseVideoListEntity2 = new StudyCourseVideoListEntity();
                                    studyCourseVideoListEntity2.setName(studyCouseVideoListEntity.getName());
                                    studyCourseVideoListEntity2.setResourceId(resourceId);
                                    // Both the URL and the path columns get the remote playlist
                                    // URL, while localPath gets the directory that the segments
                                    // are saved into.
                                    studyCourseVideoListEntity2.setVideoUrl(videopath);
                                    studyCourseVideoListEntity2.setVideoPath(videopath);
                                    studyCourseVideoListEntity2.setLocalPath(saveFilePath);
                                    studyCourseVideoListEntity2.setGroupName(studyCouseVideoListEntity.getGroupName());
                                    studyCourseVideoListEntity2.setUserId(userManager.getCurrentUser().getUserId());
                                    studyCourseVideoListEntity2.setCourseName(mCourseName);
                                    studyCourseVideoListEntity2.setCourseVersionId(mCourseVersionId);
                                    studyCourseVideoListEntity2.setId(studyCouseVideoListEntity.getId());
                                    studyCourseVideoListEntity2.setDownloadState(DownloadStateEnum.Downloading.getValue());
                                    studyCourse.save(studyCourseVideoListEntity2);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HttpDownLoadUtil http = new HttpDownLoadUtil(videopath, saveFilePath);
                            // Each map entry starts its own download, so several playlists can be
                            // fetched at once, and each callback captures its own entry's values.
                            http.downAndSavefile(saveFileName, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    LoadingProgressDialog.cancelLoadingDialog();
                                    //视频下载
                                    if (msg.arg1 == 629145) {
                                        int code = msg.arg2;
                                        // An arg2 of -1 means the download failed: the user sees
                                        // the video name in a toast and the row is marked Failed
                                        // so it can be found again later.
                                        if (code == -1) {
                                            Toast.makeText(AliothApplication.getInstance(), studyCouseVideoListEntity.getName() + "保存视频失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                                            //更新数据库,下载失败
                                            try {
                                                ContentValues cv = new ContentValues();
                                                cv.put("download_state", DownloadStateEnum.Failed.getValue());
                                                studyCourse.update(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId, cv);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            String result = (String) msg.obj;
                                            // The message is acted on only when msg.obj names the
                                            // expected playlist file, so a callback that reports
                                            // another file is ignored.
                                            if (result != null && saveFileName.equals(result)) {
                                                int code1 = msg.arg2;
                                                if (code1 >= 0) {
                                                    // Reads the saved playlist from disk and resolves
                                                    // its segment entries against the playlist URL into
                                                    // full HTTP URLs.
                                                    final ArrayList<String> listUrls = M3u8Util.m3u8ParserForHttpUrl(saveFilePath + saveFileName, videopath);
                                                    try {
                                                        //记录m3u8内的ts流个数
                                                        ContentValues cv = new ContentValues();
                                                        // ts_count is 0 when the parser returns null or an
                                                        // empty list, and the service is started in that
                                                        // case too.
                                                        int listCount = 0;
                                                        if (listUrls != null && !listUrls.isEmpty()) {
                                                            listCount = listUrls.size();
                                                        }
                                                        cv.put("ts_count", listCount);
                                                        studyCourse.update(studyCouseVideoListEntity.getId(), resourceId, mCourseVersionId, cv);
                                                        // The service gets everything it needs to download
                                                        // the segments into the same folder and to update
                                                        // the row found by video id, resource id and
                                                        // version.
                                                        Intent intent = new Intent(StudyCourseDownLoadActivity2.this, StudyDownLoadService.class);
                                                        intent.putStringArrayListExtra("list", listUrls);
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
                                }
                            });
                        }
                    }
            }
        }
    };

    /**
     * Checks the topic adapter first and the course-level adapter second, so when both hold the id
     * the course-level entity wins. Returns null when neither adapter has it checked.
     */
    private StudyCourseVideoListEntity getStudyCourseVideoListEntity(String resourceId) {
        Map<String, StudyCourseVideoListEntity> checkedDataMap = null;
        StudyCourseVideoListEntity result = null;
        if (mStudyDownloadListAdapter != null) {
            checkedDataMap = mStudyDownloadListAdapter.getCheckedDataMap();
            if (checkedDataMap.containsKey(resourceId)) {
                result = checkedDataMap.get(resourceId);
            }
        }
        if (mCourseLevelDownloadVideoListAdapter != null) {
            checkedDataMap = mCourseLevelDownloadVideoListAdapter.getCheckedDataMap();
            if (checkedDataMap.containsKey(resourceId)) {
                result = checkedDataMap.get(resourceId);
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Concatenates the checked ids of both adapters, topic list first; nothing removes an id that
     * appears in both.
     */
    private List<String> getCheckedResourceIds() {
        List<String> result = new ArrayList<String>();
        if (mStudyDownloadListAdapter != null) {
            result.addAll(mStudyDownloadListAdapter.getCheckedResourceIds());
        }
        if (mCourseLevelDownloadVideoListAdapter != null) {
            result.addAll(mCourseLevelDownloadVideoListAdapter.getCheckedResourceIds());
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mCourseDownLoad.getId()) {
            List<String> resourceIds = getCheckedResourceIds();
            // With nothing checked the user is prompted and no request is sent.
            if (resourceIds == null || resourceIds.isEmpty()) {
                Toast.makeText(AliothApplication.getInstance(), "请选择要下载的视频！", Toast.LENGTH_SHORT).show();
            } else {
                // With no connection the method returns before any request. Wi-Fi is tested before
                // mobile data, so when both report true the download starts without a prompt.
                if (!NetWorkUtils.checkNetworkStatus(this)) {
                    Toast.makeText(AliothApplication.getInstance(), "你处在非网络环境，请检查网络连接后重试！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (NetWorkUtils.checkWifiNetWork(this)) {
                    download(resourceIds);
                } else if(NetWorkUtils.checkMobileNetWork(this)){
                    // On mobile data the user must confirm first; the first listener passed only
                    // closes the dialog, and the second starts the download and then closes it.
                    final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this, getString(R.string.study_download_tip), "暂不缓存", "继续缓存");
                    dialog.setConfirmButtonTextColor(R.color.gray);
                    dialog.setCancelButtonTextColor(R.color.royalblue);
                    dialog.showDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download(resourceIds);
                            dialog.dismiss();
                        }
                    });
                 } else {
                    // Any other connected network type starts the download without a prompt.
                    download(resourceIds);
                 }
                }
            }
        // Uses a separate if rather than else, so each click is compared against both view ids.
        if (v.getId() == mHeaderLeftReturn.getId()) {
            finish();
        }
    }

    /**
     * Sends the checked ids as a JSON array and closes the screen immediately; the
     * Vars.FIND_STUDY_COURSE_VIDEOPATH reply and the playlist downloads are then handled by this
     * activity's handler after finish().
     */
    private void download(List<String> resourceIds) {
        Map<String, String> params = new HashMap<String, String>();
        // The ids are sent as one JSON array string under the resourceIds key.
        params.put("resourceIds", GsonUtils.toJson(resourceIds));
        AliothHttpUtil.sendAsyncPostRequest(Urls.FIND_COURCSE_VIDEO_PATH, Configs.VERSION_1, params, handler, Vars.FIND_STUDY_COURSE_VIDEOPATH, new TypeToken<HashMap<String, String>>() {
        });
        disToast("下载开始，可在[缓存管理]中进行管理");
        finish();
    }

    /**
     * 取视频名（带扩展名）
     */
    private String getVedioName(String videoUrl) {
        // Returns the text after the last slash, e.g. abc.m3u8 for .../v/abc.m3u8; with no slash
        // lastIndexOf gives -1 and the whole string is returned.
        int a = videoUrl.lastIndexOf("/");
        String mFileName = videoUrl.substring(a + 1);
        return mFileName;
    }

    /**
     * 取视频名（不带扩展名）
     */
    private String getFilePathName(String videoUrl) {
        // Expects the last dot to come after the last slash: for .../v/abc.m3u8 the result is abc,
        // but a dot-free name makes substring throw StringIndexOutOfBoundsException.
        int a = videoUrl.lastIndexOf("/");
        int b = videoUrl.lastIndexOf(".");
        String mFilePathName = videoUrl.substring(a + 1, b);
        return mFilePathName;
    }

    /**
     * Http点播一个个下载解析后的视频
     */
    private void HttpDownLoad(final List<String> list, final String saveVideoPath) {
        // The loop starts a download for every URL in the list at once, with all files saved into
        // saveVideoPath under their last path segment.
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                final String downloadpath = list.get(i);
                String fileName = getVedioName(downloadpath);
                HttpDownLoadUtil http = new HttpDownLoadUtil(downloadpath, saveVideoPath);
                http.downAndSavefile(fileName, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        LoadingProgressDialog.cancelLoadingDialog();
                        //视频下载
                        if (msg.arg1 == 629145) {
                            int code = msg.arg2;
                            if (code == -1) {
                                Toast.makeText(StudyCourseDownLoadActivity2.this, "保存视频失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
                            } else {
                                String result = (String) msg.obj;
                                if (result != null && fileName.equals(result)) {
                                    int code1 = msg.arg2;
                                    if (code1 == 0) {
                                        // A finished file's URL is removed from the shared list
                                        // and the method is called again with the URLs that
                                        // remain, which starts a new download for each of them.
                                        // The completion toast is shown only in this branch, where
                                        // URLs remain.
                                        list.remove(downloadpath);
                                        if (!list.isEmpty()) {
                                            HttpDownLoad(list, saveVideoPath);
                                            Toast.makeText(StudyCourseDownLoadActivity2.this, "下载完成！", Toast.LENGTH_LONG).show();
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
     * 下载提示框
     */
    private AlertDialog StudyDownLoadDialog;

    /**
     * Builds a full-screen dialog with a transparent window. Its content is set after show,
     * because setContentView on the dialog's window needs the dialog to be showing.
     */
    private void StudyDownLoadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_study_downloal, null);
        StudyDownLoadDialog = new AlertDialog.Builder(this).create();
        StudyDownLoadDialog.setCancelable(true);
        StudyDownLoadDialog.show();
        StudyDownLoadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        StudyDownLoadDialog.getWindow().setLayout(-1, -1);
        StudyDownLoadDialog.setContentView(view);
        // The button with this id only closes the dialog.
        StudyDownLoadDialog.getWindow().findViewById(R.id.setting_clear_online_sure_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyDownLoadDialog.dismiss();
            }
        });
        // The button with this id posts the checked ids to the video-path service, the same
        // request as download, but the activity stays open.
        StudyDownLoadDialog.getWindow().findViewById(R.id.setting_clear_online_cancle_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("resourceIds", GsonUtils.toJson(getCheckedResourceIds()));
                AliothHttpUtil.sendAsyncPostRequest(Urls.FIND_COURCSE_VIDEO_PATH, Configs.VERSION_1, params, handler, Vars.FIND_STUDY_COURSE_VIDEOPATH, new TypeToken<HashMap<String, String>>() {
                });
                StudyDownLoadDialog.dismiss();
            }
        });
    }

    /**
     * 判断网络是否为WIFI网络
     */

    public static boolean isWifiConnected(Context cx) {
        // Reads the Wi-Fi entry from ConnectivityManager and returns whether it reports connected.
        ConnectivityManager mConnectivity = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * toast提示框
     */
    private void disToast(String msg) {
        // Uses the application context so the toast can still be shown after finish, which
        // download calls right after this.
        toast = Toast.makeText(AliothApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inserts the download icon at index 0 of the toast's default view, placing it before the
        // message text; this cast expects that view to be a LinearLayout.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.manage_download);
        toastView.addView(imageView, 0);
        toast.show();
    }
}

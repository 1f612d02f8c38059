/*
 * Exposes native actions to the page shown in a WebActivity: each method marked
 * @JavascriptInterface can be called from the page's script. Most of them pass the call on to the
 * activity, to shared singletons such as AppContext, UserManager and DownloadVideoManager, or to a
 * StudyCourseDao built for that call. Almost every call catches and prints its own exceptions, so
 * the page sees a failure only as a null, false or "0" return, or as nothing at all. Callback
 * names and the last live info are kept in fields, so the activity can read them back when a
 * permission or a result arrives later.
 */
package net.ralrivel.alioth.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.CacheActivityEntity;
import net.ralrivel.alioth.entity.CacheInfoEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.entity.V2LiveInfo;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.Contants;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.module.datumbase.DatumbaseActivity;
import net.ralrivel.alioth.module.study.CourseCacheActivity;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.alioth.utils.OpenTypeUtils;
import net.ralrivel.lib.permissions.PermissionsActivity;
import net.ralrivel.lib.utils.GsonUtils;
import net.ralrivel.lib.utils.NetWorkUtils;
import net.ralrivel.lib.utils.SDCardUtil;

/**
 * One instance serves one WebActivity, and its fields carry state from a call made by the page to
 * the activity's later answer.
 */
public class WebCallHandler implements JsInterface {
    /**
     * Set once in the constructor and cleared by destory; after that, every method that calls into
     * it directly throws inside its own catch and does nothing.
     */
    private WebActivity mActivity;
    /**
     * Name of the page function that receives location results. getLocation stores it before
     * checking permission, so it is still available through getLocationCallback after a permission
     * request.
     */
    private String      locationCallback;
    /**
     * Name of the page function that receives scan results, set by startScan(callback), signScan
     * or setScanCallback. A later call overwrites an earlier one, so there is only one target for
     * a scan answer at a time.
     */
    private String      scanCallback;
    /**
     * Parsed from the JSON given to openV2Live and read back through getV2LiveInfo. It stays null
     * until a parse succeeds and keeps its earlier value if a later parse throws.
     */
    private V2LiveInfo  mV2LiveInfo;

    public WebCallHandler(WebActivity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    @Override
    public void reload() {
        try {
            mActivity.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String getLocalVersionCode() {
        // Returns the app's version name, not a numeric code. String.valueOf turns a null name
        // into the text "null" instead of a JS null.
        return String.valueOf(AppContext.getInstance().getVersionName());
    }

    @JavascriptInterface
    @Override
    public void saveUser(String str) {
        try {
            // Parses the page's JSON into a User, stores it under the "user" preference key and
            // then makes it the current user, so getUser and the entries built in handleCacheInfo
            // both see it. If parsing throws, neither the preference nor the current user changes.
            User user = GsonUtils.<User>fromJson(str, new TypeToken<User>() {
            });
            AppContext.getInstance().getPreference().save("user", user);
            UserManager.getInstance().setCurrentUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String getUser() {

        try {
            // Reads the stored "user" preference back, not UserManager's current user, and returns
            // null to the page if reading or serialising throws.
            return GsonUtils.toJson(AppContext.getInstance().getPreference().getObject("user", User.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @JavascriptInterface
    @Override
    public String getDeviceAvailableSpace() {
        // Sends the free space reported by SDCardUtil as text, in whatever unit that helper uses.
        return String.valueOf(SDCardUtil.getSDFreeSize());
    }

    @JavascriptInterface
    @Override
    public String getCacheInfo(String courseId) {
        try {
            // Serialises every cached activity the DAO finds for the course, or returns null if
            // the lookup throws.
            return GsonUtils.toJson(new StudyCourseDao(mActivity).findActivityByCourse(courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public String getCacheInfoByCourseActivityId(String courseActivityId) {
        try {
            // Only the first matching record is used, and M3u8Util turns its local path into a
            // playable URL. A null or empty list, or any exception, gives null.
            List<CacheActivityEntity> list = new StudyCourseDao(mActivity).findActivityByCourseActivity(courseActivityId);
            if (list != null && list.size() > 0) {
                return M3u8Util.getLocalPlayUrl(list.get(0).getLocalPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public boolean pushCacheInfo(String CacheInfoStr, String courseName, String courseVersionId, String trainId, String tenantCode, String userName, String interfaceType) {
        // A null input returns false without touching the download queue.
        if (CacheInfoStr != null) {
            try {
                // Expects a JSON array of CacheInfoEntity trees. Parsing, flattening and queueing
                // share one catch, so any failure, including a video URL rejected by
                // getFilePathName, returns false and queues nothing.
                List<CacheInfoEntity> cacheInfoList = GsonUtils.<List<CacheInfoEntity>>
                        fromJson(CacheInfoStr, new TypeToken<List<CacheInfoEntity>>() {
                        });

                // handleCacheInfo fills this list in place, and DownloadVideoManager receives it
                // only after every entry has been built.
                List<StudyCourseVideoListEntity> dataList = new ArrayList<>();
                handleCacheInfo(cacheInfoList, dataList, courseName, courseVersionId, trainId, tenantCode, userName, interfaceType);
                DownloadVideoManager.getInstance().addDataList(dataList);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Walks the tree depth first and appends one download entry per activity to datas. A node's
     * own activities come before its children's, so [A{a1, a2; child B{b1}}] yields a1, a2, b1.
     * Every entry shares the course-level arguments and the current user's id, so a null current
     * user makes the getUserId call throw.
     */
    private void handleCacheInfo(List<CacheInfoEntity> cacheInfoList, List<StudyCourseVideoListEntity> datas, String courseName, String courseVersionId, String trainId
            , String tenantCode, String userName, String interfaceType) {

        for (int i = 0; i < cacheInfoList.size(); i++) {
            CacheInfoEntity item = cacheInfoList.get(i);

            if (item.getActivityList() != null && item.getActivityList().size() > 0) {
                for (int j = 0; j < item.getActivityList().size(); j++) {
                    CacheActivityEntity cacheActivity = item.getActivityList().get(j);

                    StudyCourseVideoListEntity entity = new StudyCourseVideoListEntity();
                    entity.setCourseName(courseName);
                    // The video id serves as both the entry id and its video id.
                    entity.setId(cacheActivity.getVideoId());
                    entity.setVideoId(cacheActivity.getVideoId());
                    entity.setName(cacheActivity.getName());
                    entity.setCourseActivityId(cacheActivity.getCourseActivityId());
                    // The resource id falls back to the activity id, and to the literal text
                    // "null" when both are missing, so the field is never a Java null.
                    entity.setResourceId(cacheActivity.getResourceId() == null ? cacheActivity.getActivityId() == null ? "null" : cacheActivity.getActivityId() : cacheActivity.getResourceId());
                    entity.setCourseVersionId(courseVersionId);
                    // The same URL is stored as both the remote video path and the video URL.
                    entity.setVideoPath(cacheActivity.getVideoUrl());
                    entity.setVideoUrl(cacheActivity.getVideoUrl());
                    entity.setTargetType(cacheActivity.getActivityType());
                    entity.setBusinessTenantCode(tenantCode);
                    entity.setBusinessUserName(userName);
                    entity.setTrainId(trainId);
                    entity.setInterfaceType(interfaceType);
                    entity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                    // Each video gets its own folder under STUDY_LOCAL_FILES_SAVE_PATH, named from
                    // the URL's file name. For example, a URL ending in /lesson1.m3u8 gives the
                    // folder lesson1/.
                    entity.setLocalPath(Configs.STUDY_LOCAL_FILES_SAVE_PATH + getFilePathName(cacheActivity.getVideoUrl()) + "/");
                    // Entries are grouped under the name of the node that directly holds the
                    // activity, not under the root node.
                    entity.setGroupName(item.getName());
                    // Every queued entry starts in the Downloading state.
                    entity.setDownloadState(DownloadStateEnum.Downloading.getValue());
                    datas.add(entity);
                }

            } if (item.getChildrens() != null && item.getChildrens().size() > 0) {
                handleCacheInfo(item.getChildrens(), datas, courseName, courseVersionId, trainId, tenantCode, userName, interfaceType);
            }
        }
    }

    /***
     * 获取缓存文件所在的路径名
     *
     * @param videoPath
     * @return
     */
    private String getFilePathName(String videoPath) {

        String pathName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
        // Rejects names that would point at the current or parent folder once they are joined into
        // the save path in handleCacheInfo. The exception ends the whole pushCacheInfo call with
        // false.
        if (".".equals(pathName) || "..".equals(pathName)
                || pathName.contains("/") || pathName.contains(File.separator)) {
            throw new IllegalArgumentException("Invalid video path: " + videoPath);
        }

        return pathName;
    }


    @JavascriptInterface
    @Override
    public void startCache() {
        try {
            Intent intent = new Intent(mActivity, CourseCacheActivity.class);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void startDatumbase() {
        try {
            Intent intent_Home = new Intent(mActivity, DatumbaseActivity.class);
            mActivity.startActivity(intent_Home);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    @Override
    public void startScan() {
        try {
            Bundle bundle = new Bundle();
            // The bundle marks this scan as started from the home entry. PermissionsActivity is
            // started for a result under PLAY_CAMERA_CODE_HOME_SCAN, so the outcome goes to
            // mActivity's result handling, not back here.
            bundle.putInt("scanType", Contants.REQUEST_CODE_HOME_SCAN);
            PermissionsActivity.startActivityForResult(mActivity,
                    Contants.PLAY_CAMERA_CODE_HOME_SCAN,
                    bundle,
                    Manifest.permission.CAMERA);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void startScan(String callback) {
        try {
            // The callback is stored first, so the scan started by the no-argument startScan
            // answers to it. The plain startScan leaves any earlier callback in place.
            setScanCallback(callback);
            startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void clearCache() {
        try {
            // Database records are deleted first; if that throws, the catch skips the file
            // deletion and the files stay on disk.
            new StudyCourseDao(mActivity).deleteAll();
            //删除缓存文件
            File file = new File(Configs.STUDY_LOCAL_FILES_SAVE_PATH);
            // Removes everything under the shared save path, which holds the video folders of
            // every course built in handleCacheInfo.
            CourseCacheActivity.deletefile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String netState() {

        try {
            // Answers "1" for Wi-Fi, "2" for mobile data, and "0" when offline, on any other
            // connected network type, or if a check throws. Wi-Fi is tested first, so it wins if
            // both checks report true.
            if (NetWorkUtils.checkNetworkStatus(AliothApplication.getInstance())) {
                if (NetWorkUtils.checkWifiNetWork(AliothApplication.getInstance())) {
                    return "1";
                } else if (NetWorkUtils.checkMobileNetWork(AliothApplication.getInstance())) {
                    return "2";
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @JavascriptInterface
    @Override

    public void openUrl(String url) {
        try {
            OpenTypeUtils.openWebpage(mActivity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not annotated, so the page cannot call it. After it runs, calls that need mActivity fail
     * quietly.
     */
    @Override
    public void destory() {
        try {
            mActivity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public int getEnvironment() {
        return 2;
    }

    @JavascriptInterface
    @Override
    public void openPhotoAlbum() {
        try {
            mActivity.showSelectPictrueDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void getLocation(String callback) {
        try {
            // The callback is saved first, so the activity can still read it through
            // getLocationCallback if a permission request has to finish before a location is
            // requested.
            setLocationCallback(callback);
            // Fine location is checked first and coarse location only as a fallback; either grant
            // is enough to request a location at once. With neither, both permissions are
            // requested under REQUEST_CODE_LOCATION and no location is requested during this call.
            int permission = ActivityCompat.checkSelfPermission(AliothApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permission = ActivityCompat.checkSelfPermission(AliothApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            Contants.REQUEST_CODE_LOCATION);
                } else
                    mActivity.requestLocation(getLocationCallback());
            } else {
                mActivity.requestLocation(getLocationCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void signScan(String callback) {
        try {
            setScanCallback(callback);
            // Unlike startScan, no bundle is passed, and the request code is
            // PLAY_CAMERA_CODE_SCAN, so the result arrives under a different code from a home
            // scan.
            PermissionsActivity.startActivityForResult(mActivity,
                    Contants.PLAY_CAMERA_CODE_SCAN,
                    Manifest.permission.CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void openV2Live(String liveInfoStr) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("liveInfo", liveInfoStr);
            // Parsed before the permission flow starts, so getV2LiveInfo already returns it when
            // the camera result comes back. If parsing throws, no permission flow starts.
            mV2LiveInfo = GsonUtils.fromJson(liveInfoStr, V2LiveInfo.class);
            PermissionsActivity.startActivityForResult(mActivity,
                    Contants.PLAY_CAMERA_CODE_V2_LIVE,
                    Manifest.permission.CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    @Override
    public void closeCacheVideoPage() {
        try {
            // Finishes the whole hosting activity, whichever page is loaded.
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Not annotated, so only native code can read this back.
     */
    @Override
    public String getLocationCallback() {
        return locationCallback;
    }

    @Override
    public void setLocationCallback(String locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public String getScanCallback() {
        return scanCallback;
    }

    /**
     * The page names its function that hears the answers of startScan, signScan and
     * openPhotoAlbum; startScan(callback) and signScan(callback) name it too.
     */
    @JavascriptInterface
    @Override
    public void setScanCallback(String scanCallback) {
        this.scanCallback = scanCallback;
    }

    @JavascriptInterface
    @Override
    public void sharedUrl(String url) {
        try {
            mActivity.sharedUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeApp() {

    }

    @Override
    @JavascriptInterface
    public void openUrlInWebview(String url, String title, boolean needTimer, String extInfo) {
        try {
            // Starts a separate WebActivity1 screen and passes url, needTimer and extInfo as
            // extras under those same keys, which that screen has to read back by name.
            Intent intent = new Intent(mActivity, WebActivity1.class);
            intent.putExtra("url", url);
            intent.putExtra("needTimer", needTimer);
            intent.putExtra("extInfo", extInfo);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void openUrlInBroswer(String url) {
        try {
            // Makes the same call as openUrl; both hand the URL to OpenTypeUtils instead of
            // loading it in this web view.
            OpenTypeUtils.openWebpage(mActivity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public V2LiveInfo getV2LiveInfo() {
        return mV2LiveInfo;
    }


    public static class Callback {
        private String callback;

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

}

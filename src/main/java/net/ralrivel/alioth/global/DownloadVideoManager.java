/*
 * Tracks video download work: a list of videos queued for download and a map from video id to the
 * AsyncTask downloading it. Adding a video first writes or updates its record as Waiting through
 * StudyCourseDao and sends a local broadcast, then starts a DownloadVideoAsyncTask and records it
 * by id, so a second add for the same id starts nothing new. The remove methods drop list entries
 * or cancel running tasks, and stopDownloadTask does both before marking records as failed in the
 * database.
 */
package net.ralrivel.alioth.global;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.db.dao.StudyVideoTSDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.module.study.DownloadVideoAsyncTask;
import net.ralrivel.lib.utils.StringUtil;

/**
 * 视频下载管理
 */
public class DownloadVideoManager {
    /**
     * Shared instance from getInstance(); the public constructor still lets callers build separate
     * managers with their own list and map.
     */
    private static DownloadVideoManager instance;

    /**
     * Membership uses the entity's equals(), while the task map is keyed by getId(), so the two
     * can disagree about whether a video is already queued.
     */
    private List<StudyCourseVideoListEntity> mDataList;
    private Map<String, DownloadVideoAsyncTask> videoAsyncTaskMapping;

    public static DownloadVideoManager getInstance() {
        if (instance == null)
            instance = new DownloadVideoManager();
        return instance;
    }

    public DownloadVideoManager() {
        super();
        this.mDataList = new ArrayList<>();
        this.videoAsyncTaskMapping = new HashMap<>();
    }

    /**
     * 添加视频下载task
     *
     * @param data 需要下载视频的信息
     */
    public void addData(StudyCourseVideoListEntity data) {
        // Does nothing when the entity is null or already in the list, so re-adding the same
        // object never starts a second task.
        if (!(mDataList == null || data == null || mDataList.contains(data))) {
            if (!mDataList.contains(data))
                mDataList.add(data);

            if (!videoAsyncTaskMapping.containsKey(data.getId())) {
                // Writes the Waiting record before execute(), so the record exists by the time the
                // task starts.
                resetDownloadState(data);

                DownloadVideoAsyncTask task = new DownloadVideoAsyncTask();
                task.execute(data);
                videoAsyncTaskMapping.put(data.getId(), task);
            }

        }
    }


    /**
     * 添加视频下载task
     *
     * @param dataList 需要下载视频的信息
     */
    public void addDataList(List<StudyCourseVideoListEntity> dataList) {
        if (!(mDataList == null || dataList == null || dataList.isEmpty())) {
            for (StudyCourseVideoListEntity data : dataList) {
                // Unlike addData, an entity already in the list still gets a task here if its id
                // has none in the map.
                if (!videoAsyncTaskMapping.containsKey(data.getId())) {
                    // resetDownloadState sets the in-memory state only for videos not yet in the
                    // database and updates just the stored column for the rest, hence the explicit
                    // Waiting set that follows.
                    resetDownloadState(data);

                    //设置视频为等待下载状态
                    data.setDownloadState(DownloadStateEnum.Waiting.getValue());

                    DownloadVideoAsyncTask task = new DownloadVideoAsyncTask();
                    task.execute(data);
                    videoAsyncTaskMapping.put(data.getId(), task);

                }

                if (mDataList.contains(data))
                    continue;
                mDataList.add(data);
            }
        }
    }


    /**
     * 移出指定视频ID的task
     *
     * @param videoID 所要移除的视频
     */
    public void removeData(String videoID) {
        // Removes from the list only; any running task for that id keeps going unless removeTask
        // is also called.
        if (!(mDataList == null || StringUtil.isEmpty(videoID)))
            for (Iterator<StudyCourseVideoListEntity> it = mDataList.iterator(); it.hasNext(); ) {
                StudyCourseVideoListEntity data = it.next();
                if (videoID.equals(data.getId())) {
                    it.remove();
                    mDataList.remove(data);
                }
            }
    }

    /**
     * 移出指定实体类的task
     *
     * @param data 所要移除的视频
     */
    public void removeData(StudyCourseVideoListEntity data) {
        if (!(mDataList == null || data == null)) {
            if (mDataList.contains(data))
                mDataList.remove(data);
        }
    }


    /**
     * 移除所有视频的下载task
     */
    public void removeAllData() {
        if (!(mDataList == null || mDataList.isEmpty())) {
            for (Iterator<StudyCourseVideoListEntity> it = mDataList.iterator(); it.hasNext(); ) {
                it.next();
                it.remove();
            }
        }
    }

    /**
     * 移除指定视频ID的任务
     */
    public void removeTask(String videoID) {
        if (!(StringUtil.isEmpty(videoID) || videoAsyncTaskMapping == null || videoAsyncTaskMapping.isEmpty())) {
            if (videoAsyncTaskMapping.containsKey(videoID)) {
                DownloadVideoAsyncTask task = videoAsyncTaskMapping.get(videoID);
                // Finished tasks are not cancelled, but their map entry is removed either way;
                // cancel(true) may interrupt the running thread.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
                videoAsyncTaskMapping.remove(videoID);
            }
        }
    }


    /**
     * 移除所有视频下载任务  释放所占的内存
     */
    public void removeAllTask() {
        if (!(videoAsyncTaskMapping == null || videoAsyncTaskMapping.isEmpty())) {
            for (Iterator<String> it = videoAsyncTaskMapping.keySet().iterator(); it.hasNext(); ) {
                String id = it.next();
                if (videoAsyncTaskMapping.containsKey(id)){
                    DownloadVideoAsyncTask task = videoAsyncTaskMapping.get(id);
                    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED){
                        task.cancel(true);
                    }
                    it.remove();
                    videoAsyncTaskMapping.remove(id);
                }
            }
        }
    }

    /**
     * 重置下载状态：记录不存在时保存为等待下载，存在时更新为等待下载，并发送下载广播
     */
    private void resetDownloadState(StudyCourseVideoListEntity data) {
        if (data == null) {
            return;
        }

        final String videoId = data.getId();
        final String resourceId = data.getResourceId();
        final String courseVersionId = data.getCourseVersionId();
        try {
            final StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
            // New videos are saved with both download and m3u8 states at Waiting, the current
            // user's id, and videoPath copied into videoUrl; known videos only have their
            // download_state column reset.
            if (!dao.isExist(videoId, resourceId, courseVersionId)) {
                data.setDownloadState(DownloadStateEnum.Waiting.getValue());
                data.setM3u8DownloadState(DownloadStateEnum.Waiting.getValue());
                data.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                data.setVideoUrl(data.getVideoPath());
                dao.save(data);
            } else {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("download_state", DownloadStateEnum.Waiting.getValue());
                dao.update(videoId, resourceId, courseVersionId, contentValues);
            }
        } catch (Exception e) {
            // The broadcast below is still sent when the database step throws, since the exception
            // is caught here.
            e.printStackTrace();
        }
        //下载
        downloadBroadcast();
    }


    /**
     * 发送下载广播
     */
    public void downloadBroadcast() {
        Intent i = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // this action and the default category get it.
        i.setAction("net.ralrivel.project.intent.action.DOWNLOAD_MESSAGE");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(AliothApplication.getInstance()).sendBroadcast(i);
    }


    /**
     * 停止正在下载的任务，并将下载状态更新为失败
     */
    public void stopDownloadTask() {
        try {
            if (mDataList == null || mDataList.isEmpty()) {
                return;
            }
            // Each entry is removed from the list and its task cancelled before the database marks
            // downloads failed.
            for (Iterator<StudyCourseVideoListEntity> it = mDataList.iterator(); it.hasNext(); ) {
                StudyCourseVideoListEntity data = it.next();
                it.remove();
                removeTask(data.getId());
                removeData(data.getId());
            }
            final StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
            dao.updateDownloadState2Failed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将正在下载的状态更改成下载失败
     */
    public void updateDownloadState2Failed(){
        // Marks both course records and TS segment records through their DAOs; an exception in the
        // first skips the second.
        try {
            final StudyCourseDao courseDao = new StudyCourseDao(AliothApplication.getInstance());
            courseDao.updateDownloadState2Failed();

            final StudyVideoTSDao videoTSDao = new StudyVideoTSDao(AliothApplication.getInstance());
            videoTSDao.updateDownloadState2Failed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

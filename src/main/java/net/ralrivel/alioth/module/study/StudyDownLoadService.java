/*
 * Downloads a video's segment files one at a time in the background and records progress in the
 * local database. Each start intent is posted to a handler thread, which starts a Task that reads
 * the segment list and ids from the intent extras and begins the first download. Results come back
 * to a main-thread callback. On success it saves a segment record, removes that path from the
 * shared list and starts the next segment. An empty list marks the course row succeeded, and a
 * failure marks it failed. An atomic count of videos in progress decides when the service stops
 * itself with the latest start id.
 */
package net.ralrivel.alioth.module.study;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.db.dao.StudyVideoTSDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyVideoTSEntity;
import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.module.study.task.Task;
import net.ralrivel.alioth.widget.LoadingProgressDialog;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.utils.HttpDownLoadUtil;
import net.ralrivel.lib.utils.StringUtil;

public class StudyDownLoadService extends Service {
    private static final String TAG = "StudyDownLoadService";
    /**
     * Looper of the handler thread made in onCreate; onDestroy quits it.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    private Thread mThread;
    /**
     * Written as each intent is handled and read in main-thread callbacks, hence volatile.
     */
    private volatile int mStartId;
    /**
     * Videos whose segment list was non-empty when handled and that have not yet finished or
     * failed; the service stops only when this reaches zero.
     */
    private final AtomicInteger mActiveDownloads = new AtomicInteger();
    /**
     * Never changed here, so onStartCommand always asks the system to redeliver the last intent if
     * the process dies before stopSelf.
     */
    private boolean mRedelivery = true;
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding gets no binder.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("StudyDownLoadService[" + this.getClass().getName() + "]");
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message only hands the intent and its start id to a new Task with a fresh id
            // from AppContext; the download work runs in the Task's obtainData, not in this
            // handler.
            synchronized (this) {
                final Intent intent = (Intent)msg.obj;
                final int startId = msg.arg1;
                new Task() {
                    @Override
                    public Object obtainData(Task task, Object obj) throws Exception {
                        onHandleIntent(intent, startId);
                        return task.getTaskID();
                    }
                }.setTaskID(AppContext.getInstance().getTaskID()).start();
            }
        }
    }

    private void onHandleIntent(Intent intent, int startId) {
        // Only the latest start id is kept; the service is stopped with it once no video is
        // still downloading.
        List<String> list = intent.getStringArrayListExtra("list");
        if(list != null && !list.isEmpty()){
            // Counted only here, so an intent with no segments neither adds to the count nor later
            // lowers it.
            mActiveDownloads.incrementAndGet();
        }
        mStartId = startId;
        String saveVideoPath = intent.getStringExtra("saveVideoPath");
        String resourceId = intent.getStringExtra("resourceId");
        String courseVersionId = intent.getStringExtra("courseVersionId");
        String videoId = intent.getStringExtra("videoId");
        String videoName = intent.getStringExtra("videoName");
        HttpDownLoad(list, saveVideoPath, resourceId, courseVersionId, videoId, videoName);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        // Queues the intent onto the handler thread so onStartCommand returns at once.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }
    /**
     * Returns the text after the last slash, e.g. "a/b/seg1.ts" gives "seg1.ts"; a null, empty or
     * slash-free value gives null.
     */
    private String getVideoName(String temp) {
        if(!StringUtil.isEmpty(temp) && temp.contains("/")){
            int flag = temp.lastIndexOf("/");
            return temp.substring(flag+1);
        }
        return null;
    }
    private void HttpDownLoad(final List<String> list, final String saveVideoPath,
                              final String resourceId, final String courseVersionId,
                              final String videoId, final String videoName){
        if(list == null || list.isEmpty()){
            return;
        }

        // Sorting is by string order, so "seg10.ts" comes before "seg2.ts". The list is sorted in
        // place, and the same list object is passed back on each recursive call, so segments are
        // fetched in that order, one at a time.
        Collections.sort(list);
        final String downloadpath = list.get(0);

        final String fileName = getVideoName(downloadpath);
        // The segment is stored under saveVideoPath, and saveVideoPath + fileName is later taken
        // as its full path, so saveVideoPath is expected to end with a separator.
        HttpDownLoadUtil util = new HttpDownLoadUtil(downloadpath, saveVideoPath);
        // Runs on the main thread. Each call of HttpDownLoad makes its own callback, bound to the
        // one path and fileName that call started.
        Handler callbackHandler = new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LoadingProgressDialog.cancelLoadingDialog();

                // Only callbacks with arg1 629145 are acted on; any other message just dismisses
                // the loading dialog.
                if(msg.arg1 == 629145){
                    // arg2 == -1 is a segment that could not be saved: the video is marked failed,
                    // for the cache screen to download again, and this download ends.
                    if(msg.arg2 == -1){
                        try{
                            ContentValues failedValues = new ContentValues();
                            failedValues.put("download_state", DownloadStateEnum.Failed.getValue());
                            new StudyCourseDao(getApplicationContext()).update(videoId, resourceId, courseVersionId, failedValues);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if(mActiveDownloads.decrementAndGet() == 0){
                            stopSelf(mStartId);
                        }
                    }else{
                        String callbakcFileName = (String)msg.obj;
                        // A callback for another file name is ignored, so only the segment this
                        // call started can advance the list.
                        if(fileName.equals(callbakcFileName)){
                            if(msg.arg2 >= 0){
                                try{
                                    // Once the last segment is done the list is empty: the course
                                    // row is then marked succeeded and the service stops once
                                    // no other video is downloading.
                                    if(list == null || list.isEmpty()){
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(StudyDownLoadService.this.getApplicationContext(),videoName+"下载成功", Toast.LENGTH_LONG).show();
                                                try{
                                                    // 修改课程下载状态
                                                    ContentValues tempContentValues = new ContentValues();
                                                    tempContentValues.put("download_state", DownloadStateEnum.Succeed.getValue());
                                                    new StudyCourseDao(StudyDownLoadService.this.getApplicationContext()).update(videoId, resourceId, courseVersionId, tempContentValues);
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // mStartId is copied before the decrement; stopSelf with
                                        // an id older than the newest start does not stop the
                                        // service.
                                        int lastStartId = mStartId;
                                        if(mActiveDownloads.decrementAndGet() == 0){
                                            stopSelf(lastStartId);
                                        }
                                        return;
                                    }

                                    StudyVideoTSDao dao = new StudyVideoTSDao(AliothApplication.getInstance());

                                    // The existence check keeps a redelivered or repeated intent
                                    // from saving a second row for the same segment.
                                    if(!dao.isExist(videoId, resourceId,
                                            courseVersionId,fileName)){
                                        StudyVideoTSEntity temp = new StudyVideoTSEntity();
                                        temp.setResourceId(resourceId);
                                        temp.setTsName(fileName);
                                        temp.setTsLocalFullPath(saveVideoPath + fileName);
                                        temp.setDownloadState(DownloadStateEnum.Succeed.getValue());
                                        temp.setTsSize(FileSizeUtil.getFileSize(saveVideoPath
                                                + fileName));
                                        User user = UserManager.getInstance().getCurrentUser();
                                        // With no logged-in user the row is saved with an empty
                                        // user id.
                                        temp.setUserId(user==null?"":user.getUserId());
                                        temp.setCourseVersionId(courseVersionId);
                                        temp.setVideoId(videoId);
                                        dao.save(temp);
                                    }

                                    Log.i(TAG, "下载成功fileName="+fileName);
                                    // Removing by value drops the first equal path, so the shared
                                    // list shrinks by one per finished segment.
                                    list.remove(downloadpath);

                                    // After the last segment this callback is handled again,
                                    // with the list empty, to complete the video.
                                    if(list == null || list.isEmpty()){
                                        // Re-enters with the same message: fileName still matches,
                                        // and the now-empty list takes the completion branch
                                        // above.
                                        handleMessage(msg);
                                    }else{
                                        HttpDownLoad(list, saveVideoPath, resourceId, courseVersionId, videoId, videoName);
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                    Log.i(TAG, e.toString());
                                }
                            }
                        }
                    }
                }
            }

        };
        // Starts the download; the result arrives later through callbackHandler, which is what
        // continues the chain.
        util.downAndSavefile(fileName,callbackHandler);
    }
}

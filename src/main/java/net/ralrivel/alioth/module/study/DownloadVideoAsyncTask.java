/*
 * Downloads one course video in the background: it resolves the video's m3u8 playlist URL, saves
 * the playlist under a folder named after it, parses it into segment URLs and saves each segment
 * beside it. Progress is recorded through StudyCourseDao for the video and StudyVideoTSDao for
 * each segment, and state changes are followed by a local broadcast. A run resumes earlier work: a
 * saved playlist is reused, and segments marked Succeed whose file is present are skipped. The
 * mCancelled and mPaused flags, set by the failure helpers, onCancelled, pause and continued,
 * govern the copy loop in write2SDFromInput.
 */
package net.ralrivel.alioth.module.study;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.db.dao.StudyVideoTSDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.entity.StudyVideoTSEntity;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.alioth.webserver.HttpClientUtil;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.utils.StringUtil;

public class DownloadVideoAsyncTask extends AsyncTask<StudyCourseVideoListEntity,Integer,String> {
    private static String TAG = DownloadVideoAsyncTask.class.getSimpleName();
    /**
     * Segment URLs still to fetch; downloadTsFile drops each one once it is written or found
     * already done.
     */
    private List<String> mTSDownloadUrlList;
    /**
     * Set by the failure helpers and by onCancelled; once true, every later copy loop in this task
     * stops at once and returns null.
     */
    private boolean mCancelled = false;
    /**
     * Toggled from outside by pause and continued; while true the copy loop sleeps instead of
     * reading.
     */
    private boolean mPaused = false;

    @Override
    protected String doInBackground(StudyCourseVideoListEntity... params) {
        // Only params[0] is used; any further entities are ignored.
        StudyCourseVideoListEntity videoEntity = params[0];
        String videoId = videoEntity.getId();//课程ID
        String resourceId = videoEntity.getResourceId();//视频ID
        String courseVersionId = videoEntity.getCourseVersionId();//课程版本ID

        try {
            StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
            StudyCourseVideoListEntity videoData = dao.findUniqueVideoData(videoId,resourceId,courseVersionId);

            // videoData is null when no row exists, and checkLocalM3U8File then reports false, so
            // the playlist is fetched again.
            if (!checkLocalM3U8File(videoData)) {
                // A first download inserts the entity with the current user id; a retry only
                // resets both state columns of the existing row to Downloading.
                if (!dao.isExist(videoId,resourceId,courseVersionId)) {
                    videoEntity.setDownloadState(DownloadStateEnum.Downloading.getValue());
                    videoEntity.setM3u8DownloadState(DownloadStateEnum.Downloading.getValue());
                    videoEntity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                    dao.save(videoEntity);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("download_state", DownloadStateEnum.Downloading.getValue());
                    values.put("m3u8_download_state", DownloadStateEnum.Downloading.getValue());
                    dao.update(videoId,resourceId,courseVersionId, values);
                }
                //发送广播
                downloadBroadcast();
                String saveM3U8Url_encode;
                // Characters matched by encode's pattern are percent-encoded first. A path already
                // ending in .m3u8 is used as is; any other is taken as an endpoint whose trimmed
                // response body is the playlist URL.
                saveM3U8Url_encode = encode(videoEntity.getVideoPath());
                if(StringUtil.isNotEmpty(saveM3U8Url_encode) && saveM3U8Url_encode.endsWith(".m3u8")){
                    //直接获取m3u8地址
                }else{
                    //获取动态m3u8地址
                    saveM3U8Url_encode = HttpClientUtil.simpleHttpGet(saveM3U8Url_encode).trim();
                }

                // An empty resolved URL ends the run: the video and playlist are marked Failed and
                // the task is removed.
                if(StringUtil.isEmpty(saveM3U8Url_encode)){
                    updateM3u8DownloadFailedState(videoId,resourceId,courseVersionId);
                }else{
                    //保存m3u8地址
                    ContentValues values = new ContentValues();
                    // The resolved URL is stored so a later run that finds the saved playlist can
                    // rebuild its paths from video_url.
                    values.put("video_url", saveM3U8Url_encode);
                    dao.update(videoId,resourceId,courseVersionId,values);

                    InputStream inputStream = getInputStream(saveM3U8Url_encode);

                    if (inputStream == null) {
                        updateM3u8DownloadFailedState(videoId,resourceId,courseVersionId);
                    } else {
                        // The playlist file and its segments are saved in the same folder, derived
                        // from this URL.
                        String fileName = getFileName(saveM3U8Url_encode);
                        String saveFileBasePath = getSaveFileBasePath(saveM3U8Url_encode);
                        String saveFileFullPath = saveFileBasePath + fileName;
                        // write2SDFromInput returns null unless the stream was read to its end, so
                        // a cancelled, timed-out pause or failed copy counts as a failed playlist.
                        File m3u8File = write2SDFromInput(saveFileBasePath, fileName, inputStream);

                        if (m3u8File == null) {
                            updateM3u8DownloadFailedState(videoId,resourceId,courseVersionId);
                        } else {
                            // The parser gets both the saved file and the remote URL; the list it
                            // returns holds the segment URLs to fetch.
                            mTSDownloadUrlList = M3u8Util.m3u8ParserForHttpUrl(saveFileFullPath, saveM3U8Url_encode);
                            //保存m3u8
                            ContentValues values3 = new ContentValues();
                            // The playlist is marked Succeed even when it yields no segments; in
                            // that case the video itself is marked Failed below.
                            values3.put("ts_count", mTSDownloadUrlList != null && !mTSDownloadUrlList.isEmpty() ? mTSDownloadUrlList.size() : 0);
                            values3.put("local_path", saveFileFullPath);
                            values3.put("m3u8_download_state", DownloadStateEnum.Succeed.getValue());
                            dao.update(videoId,resourceId,courseVersionId,values3);

                            if (mTSDownloadUrlList != null && !mTSDownloadUrlList.isEmpty()) {
                                downloadTsFile(videoId,resourceId,courseVersionId,saveFileBasePath);
                            } else {
                                ContentValues values4 = new ContentValues();
                                values4.put("download_state", DownloadStateEnum.Failed.getValue());
                                dao.update(videoId,resourceId,courseVersionId,values4);
                            }
                        }
                    }
                }
            } else {
                // Resume path: the playlist is on disk, so both states return to Downloading and
                // the paths are rebuilt from the stored video_url rather than the entity's video
                // path.
                ContentValues values2 = new ContentValues();
                values2.put("download_state", DownloadStateEnum.Downloading.getValue());
                values2.put("m3u8_download_state", DownloadStateEnum.Downloading.getValue());
                dao.update(videoId,resourceId,courseVersionId,values2);

                String m3u8Url = videoData.getVideoUrl();
                String saveFileBasePath = getSaveFileBasePath(m3u8Url);
                String saveFileFullPath = getSaveFileFullPath(m3u8Url);
                mTSDownloadUrlList = M3u8Util.m3u8ParserForHttpUrl(saveFileFullPath, m3u8Url);

                if (mTSDownloadUrlList != null && !mTSDownloadUrlList.isEmpty()) {
                    downloadTsFile(videoId,resourceId,courseVersionId,saveFileBasePath);
                } else {
                    ContentValues values6 = new ContentValues();
                    values6.put("download_state", DownloadStateEnum.Failed.getValue());
                    dao.update(videoId,resourceId,courseVersionId,values6);
                }
            }
        } catch (Exception e) {
            // Any exception escaping the steps above, from a DAO, the network or string handling,
            // marks the video Failed and removes its task.
            e.printStackTrace();
            //下载视频失败
            updateVideoDownloadFailedState(videoId,resourceId,courseVersionId);
        }

        // The id is returned even after a failure, so onPostExecute can remove the task whatever
        // the outcome.
        return videoId;
    }

    /**
     * 下载ts文件
     *
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     * @param saveFileBasePath
     */
    private void downloadTsFile(String videoId,String resourceId,String courseVersionId,String saveFileBasePath) {
        // Held outside the loop so the catch can mark the segment in progress; it stays null if
        // the failure comes before the first segment.
        String tsName = null;
        try {
            if(mTSDownloadUrlList != null && !mTSDownloadUrlList.isEmpty()) {
                // Segments are fetched in String order of their URLs, so with a shared prefix
                // seg10.ts comes before seg2.ts.
                Collections.sort(mTSDownloadUrlList);//排序方法

                for (Iterator<String> it = mTSDownloadUrlList.iterator(); it.hasNext(); ) {
                    String tsUrl = it.next();
                    tsName = getFileName(tsUrl);
                    String tsFullPath = saveFileBasePath + tsName;
                    StudyVideoTSDao tsDao = new StudyVideoTSDao(AliothApplication.getInstance());

                    // A segment with no row gets one saved before fetching, and any file already
                    // at its path is deleted, since no record says it is complete.
                    if (!tsDao.isExist(videoId, resourceId, courseVersionId, tsName)) {
                        StudyVideoTSEntity tsEntity = new StudyVideoTSEntity();

                        tsEntity.setResourceId(resourceId);
                        tsEntity.setTsName(tsName);
                        tsEntity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                        tsEntity.setCourseVersionId(courseVersionId);
                        tsEntity.setVideoId(videoId);
                        tsEntity.setTsLocalFullPath(tsFullPath);

                        tsDao.save(tsEntity);
                        //删除已下载，但DB中没有数据的脏数据
                        File file = new File(tsFullPath);

                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        // A Succeed segment whose file exists is dropped from the list and
                        // skipped. A row in any other state has its partial file deleted and is
                        // fetched again, and a Succeed row whose file is gone is fetched again
                        // too.
                        int tsDownloadState = tsDao.getTsDownloadState(videoId, resourceId, courseVersionId, tsName);

                        if (tsDownloadState == DownloadStateEnum.Succeed.getValue()) {
                            File file = new File(tsFullPath);

                            if (file.exists()) {
                                it.remove();
                                continue;
                            }
                        } else {
                            File file = new File(tsFullPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }

                    // One failed segment stops the whole video: both the video and this segment
                    // are marked Failed, mCancelled is set and the method returns without marking
                    // success.
                    InputStream tsInputStream = getInputStream(tsUrl);
                    // 获取ts流失败时，视频下载失败并结束下载
                    if (tsInputStream == null) {
                        updateVideoDownloadFailedState(videoId,resourceId,courseVersionId);
                        updateTsDownloadFailedState(videoId,resourceId,courseVersionId,tsName);
                        return ;
                    } else {
                        File tsFile = write2SDFromInput(saveFileBasePath, tsName, tsInputStream);

                        if (tsFile == null) {
                            updateVideoDownloadFailedState(videoId,resourceId,courseVersionId);
                            updateTsDownloadFailedState(videoId, resourceId, courseVersionId, tsName);
                            return ;
                        } else {
                            // ts_size is read from the file just written at tsFullPath.
                            updateTsDownloadSuccessState(videoId, resourceId, courseVersionId, tsName, tsFullPath);

                            if (mTSDownloadUrlList != null && !mTSDownloadUrlList.isEmpty()) {
                                it.remove();
                                mTSDownloadUrlList.remove(tsUrl);
                            }
                        }
                    }
                }
                // The video becomes Succeed when no segment is left: each one was written in this
                // run or found done by an earlier one.
                if (mTSDownloadUrlList.isEmpty()) {
                    updateVideoDownloadSuccessState(videoId,resourceId,courseVersionId);
                }
            }
        } catch (Exception e) {
            // An exception here, such as from a DAO, fails both the video and the segment named by
            // tsName.
            e.printStackTrace();
            updateVideoDownloadFailedState(videoId,resourceId,courseVersionId);
            updateTsDownloadFailedState(videoId,resourceId,courseVersionId,tsName);
        }
    }

    /**
     * m3u8下载失败是更新download_state,m3u8_download_state，若m3u8下载失败，则视频下载失败
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     */
    private void updateM3u8DownloadFailedState(String videoId,String resourceId,String courseVersionId) {
        // mCancelled is set first, so any later copy loop in this task stops even when the ids are
        // empty and no row is updated.
        mCancelled = true;

        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(resourceId) || StringUtil.isEmpty(courseVersionId)) {
            return ;
        } else {
            try {
                StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
                ContentValues values = new ContentValues();

                values.put("download_state", DownloadStateEnum.Failed.getValue());
                values.put("m3u8_download_state", DownloadStateEnum.Failed.getValue());

                dao.update(videoId,resourceId,courseVersionId, values);
                //发送广播
                downloadBroadcast();
                //移除任务id
                removeTask(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当m3u8下载成功，ts全部下载成功后才更新download_state=DownloadStateEnum.Succeed
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     */
    private void updateVideoDownloadSuccessState(String videoId,String resourceId,String courseVersionId) {
        // Does not remove the task; onPostExecute does that once doInBackground returns.
        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(resourceId) || StringUtil.isEmpty(courseVersionId)) {
            return ;
        } else {
            try {
                StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
                ContentValues values = new ContentValues();

                values.put("download_state", DownloadStateEnum.Succeed.getValue());

                dao.update(videoId,resourceId,courseVersionId, values);
                //发送广播
                downloadBroadcast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频下载失败时更新download_state
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     */
    private void updateVideoDownloadFailedState(String videoId,String resourceId,String courseVersionId) {
        // Empty ids skip the database update, broadcast and task removal, but the task still
        // counts as cancelled.
        mCancelled = true;

        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(resourceId) || StringUtil.isEmpty(courseVersionId)) {
            return ;
        } else {
            try {
                StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
                ContentValues values = new ContentValues();

                values.put("download_state", DownloadStateEnum.Failed.getValue());

                dao.update(videoId,resourceId,courseVersionId, values);
                //发送广播
                downloadBroadcast();
                //移除任务
                removeTask(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ts下载失败时更新download_state，若ts下载失败，则视频下载失败
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     * @param tsName
     */
    private void updateTsDownloadFailedState(String videoId,String resourceId,String courseVersionId,String tsName) {
        // The segment name must be non-empty as well; otherwise only mCancelled is set, and the
        // video row is left to the caller's own failure call.
        mCancelled = true;

        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(resourceId) || StringUtil.isEmpty(courseVersionId) || StringUtil.isEmpty(tsName)) {
            return ;
        } else {
            try {
                StudyVideoTSDao tsDao = new StudyVideoTSDao(AliothApplication.getInstance());
                ContentValues tsValues = new ContentValues();

                tsValues.put("download_state", DownloadStateEnum.Failed.getValue());

                tsDao.update(videoId,resourceId,courseVersionId,tsName, tsValues);
                //发送广播
                downloadBroadcast();
                //移除任务id
                removeTask(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当ts下载成功后更新download_state,ts_size
     * @param videoId
     * @param resourceId
     * @param courseVersionId
     * @param tsName
     * @param saveFileFullPath
     */
    private void updateTsDownloadSuccessState(String videoId,String resourceId,String courseVersionId,String tsName,String saveFileFullPath) {
        // Every argument must be non-empty, or nothing is recorded and no broadcast is sent.
        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(resourceId) || StringUtil.isEmpty(courseVersionId) || StringUtil.isEmpty(tsName) || StringUtil.isEmpty(saveFileFullPath)) {
            return ;
        } else {
            try {
                StudyVideoTSDao tsDao = new StudyVideoTSDao(AliothApplication.getInstance());
                ContentValues tsValues2 = new ContentValues();

                tsValues2.put("download_state", DownloadStateEnum.Succeed.getValue());
                tsValues2.put("ts_size", FileSizeUtil.getFileSize(saveFileFullPath));

                tsDao.update(videoId,resourceId,courseVersionId,tsName, tsValues2);
                //发送广播
                downloadBroadcast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将所有下载中的视频和ts状态更新为失败
     */
    private void updateDownloadingState2Failed() {
        // Unlike the other failure helpers, this one takes no ids and does not remove the task.
        mCancelled = true;

        try {
            StudyCourseDao dao = new StudyCourseDao(AliothApplication.getInstance());
            dao.updateDownloading2Failed();
            StudyVideoTSDao tsDao = new StudyVideoTSDao(AliothApplication.getInstance());
            tsDao.updateDownloading2Failed();
            //发送广播
            downloadBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否有本地的m3u8文件
     * @param videoEntity
     * @return
     */
    public boolean checkLocalM3U8File(StudyCourseVideoListEntity videoEntity) {
        // True only when the row says the playlist download succeeded, a local path is recorded
        // and a file exists there; a null entity counts as no playlist.
        if (videoEntity != null) {
            if (videoEntity.getM3u8DownloadState() == DownloadStateEnum.Succeed.getValue() && StringUtil.isNotEmpty(videoEntity.getLocalPath())) {
                File file = new File(videoEntity.getLocalPath());

                if (file.exists()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * http的HttpURLConnection请求
     * @param httpUrl
     * @return
     * @throws IOException
     */
    private InputStream getInputStream(String httpUrl) throws IOException {
        return getInputStreamByHttpUrlConnection(httpUrl);
    }

    /**
     * http的HttpURLConnection请求
     * @param httpUrl
     * @return
     * @throws IOException
     */
    private InputStream getInputStreamByHttpUrlConnection(String httpUrl) throws IOException {
        // Returns the body stream only for HTTP 200. Other status codes and malformed URLs give
        // null, which callers treat as failure, while other IOExceptions are thrown to the caller.
        URL url = null;
        HttpURLConnection conn = null;
        InputStream in = null;

        try {
            url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 5 s; a read that gets no data for 15 s throws, which fails
            // the copy in write2SDFromInput.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                in = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return in;
    }

    /**
     * 将InputStream写入内存卡
     * @param inputStream
     * @return
     */
    private File write2SDFromInput(String filePath, String fileName, InputStream inputStream) {
        File file = null;
        FileOutputStream output = null;
        // temp holds the last read result; starting at 0 means an exception before the first read
        // also leaves the result null.
        int temp = 0;

        try {
            creatSDDir(filePath);

            file = creatSDFile(filePath + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int count = 0;

            // The loop ends on cancel, end of stream, or pause. Only a file read to its end is
            // returned; after an early break or an error the result is null.
            while (!mCancelled && !isCancelled()) {
                // 暂停累计超过十秒则中断
                while (mPaused && count < 10) {
                    Thread.sleep(1000);
                    count++;
                }

                // count is never reset, so paused seconds add up over the whole file: a 4 s pause
                // and a later 7 s pause reach 10 and end the copy with a null result.
                if (count >= 10) {
                    break;
                }

                // A short read is fine: only the temp bytes actually read are written.
                temp = inputStream.read(buffer);

                if (temp == -1) {
                    break;
                }

                output.write(buffer, 0, temp);
            }

            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A copy error sets mCancelled and moves downloading rows to Failed; the null result
            // then makes the caller record its own failure too.
            updateDownloadingState2Failed();
        } finally {
            // Both streams are closed whatever happened, including the network stream passed in by
            // the caller.
            try {
                if (null != output) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null result still leaves the partly written file on disk, to be deleted or overwritten
        // by a later run.
        return temp == -1 ? file : null;
    }

    /**
     * 创建文件
     * @param fileName
     * @return
     * @throws IOException
     */
    private File creatSDFile(String fileName) throws IOException {
        File file = new File(fileName);
        // createNewFile leaves an existing file in place; the FileOutputStream opened on it
        // afterwards truncates it, so a retry rewrites the file from the start.
        file.createNewFile();
        return file;
    }

    /**
     * 创建文件目录
     * @param dirPath
     * @return
     */
    private File creatSDDir(String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return dir;
    }

    /**
     * 获取保存文件的名称
     * @param url
     * @return
     */
    private String getFileName(String url) {
        // Returns the text after the last slash, so index.m3u8 from .../abc/index.m3u8, with any
        // query string kept; a URL with no slash gives an empty string.
        if (StringUtil.isEmpty(url) || !url.contains("/")) {
            return "";
        } else {
            url = url.substring(url.lastIndexOf("/") + 1);
            return url;
        }
    }

    public void pause() {
        // Takes effect only in the copy loop of write2SDFromInput, at its next check between
        // reads.
        mPaused = true;
        Log.d("debug", "paused------------" + mPaused);
    }

    public void continued() {
        mPaused = false;
        Log.d("debug", "paused------------" + mPaused);
    }

    @Override
    protected void onCancelled() {
        Log.d("debug", "onCancelled");
        // After a cancel, AsyncTask calls this instead of onPostExecute, so removeTask is not
        // called from there.
        mCancelled = true;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String videoId) {
        // 下载完成后移除任务
        removeTask(videoId);
        super.onPostExecute(videoId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 获取保存文件目录，目录名为url中去掉扩展名的文件名
     * @param url
     * @return
     */
    private String getSaveFileBasePath(String url) {
        // The folder is the file name without its extension: .../abc/index.m3u8 gives
        // STUDY_LOCAL_FILES_SAVE_PATH + index/. A URL without a slash or a dot gives an empty
        // string.
        if (StringUtil.isEmpty(url) || !url.contains("/") || !url.contains(".")) {
            return "";
        } else {
            String subUrl = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            return Configs.STUDY_LOCAL_FILES_SAVE_PATH + subUrl + "/";
        }
    }

    /**
     * 获取下载后保存文件的全路径
     * @param url
     * @return
     */
    private String getSaveFileFullPath(String url) {
        // Joins the same two parts used when the playlist was first saved, so it points at that
        // saved file.
        String basePath = getSaveFileBasePath(url);
        String name = getFileName(url);
        return basePath + name;
    }

    /**
     * 判断是否暂停
     * @return boolean
     */
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * 发送视频下载状态广播
     */
    private void downloadBroadcast(){
        Intent intent = new Intent();
        // Carries no extras; receivers learn only that some download state changed and must read
        // the database for details.
        intent.setAction("net.ralrivel.project.intent.action.DOWNLOAD_MESSAGE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(AliothApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 移除队列中的下载任务
     * @param key
     */
    private void removeTask(String key){
        // Clears both the task entry and the data entry kept under the video id.
        DownloadVideoManager.getInstance().removeTask(key);
        DownloadVideoManager.getInstance().removeData(key);
    }

    /**
     * 地址转码
     * @param ch
     * @return
     */
    public static String encode(String ch) {
        // Each match is replaced throughout the string by its UTF-8 percent-encoding, so a
        // three-byte character becomes three %XX groups; all other characters, spaces and slashes
        // included, are left unchanged.
        try {
            Pattern p = Pattern
                    .compile("[\\u4e00-\\u9fa5]|[\\u3002|\\uff1f|\\uff01|\\uff0c|\\u3001|\\uff1b|\\uff1a|\\u201c|\\u201d|\\u2018|\\u2019|\\uff08|\\uff09|\\u300a|\\u300b|\\u3008|\\u3009|\\u3010|\\u3011|\\u300e|\\u300f|\\u300c|\\u300d|\\ufe43|\\ufe44|\\u3014|\\u3015|\\u2026|\\u2014|\\uff5e|\\ufe4f|\\uffe5]");
            Matcher matcher = p.matcher(ch);

            while (matcher.find()) {
                String str = matcher.group();
                ch = ch.replaceAll(str, URLEncoder.encode(str, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ch;
    }
}

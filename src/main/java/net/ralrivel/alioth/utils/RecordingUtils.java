/*
 * Records microphone audio to a uniquely named MP3 file in the app folder and plays the latest
 * recording back. The shared filePath field links the steps: recordingStart sets it,
 * resolvePlayRecord reads it, and resolveError and resolveResetPlay clear it. Playback therefore
 * only works between a successful start and the next reset or error. A Handler built in the
 * constructor receives player messages and keeps the playing flag, current position and total
 * duration up to date.
 */
package net.ralrivel.alioth.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.czt.mp3recorder.MP3Recorder;
import com.shuyu.waveview.AudioPlayer;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class RecordingUtils {
    boolean mIsRecord = false;
    boolean mIsPlay = false;
    /**
     * Latest playback position and total length, written only by the player's handler messages.
     */
    int curPosition ;
    int duration ;
    private String filePath;
    private Context mContext;
    private MP3Recorder mRecorder;
    private AudioPlayer audioPlayer;
    private RecordingResult mCallBack;

    /**
     * 构造函数
     * @param context 上下文
     */
    public RecordingUtils(Context context) {
        this.mContext = context;
        // The Handler binds to the Looper of the thread running the constructor, so these fields
        // are updated on that thread; message 0 clears the mIsPlay flag that resolvePlayRecord
        // set.
        audioPlayer = new AudioPlayer(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 当前播放位置
                    case 1:
                        curPosition = (Integer) msg.obj;
                        break;
                    // 播放完成
                    case 0:
                        mIsPlay = false;
                        break;
                    // 准备完成，带回总时长
                    case 2:
                        duration = (Integer) msg.obj;
                        break;
                }
            }
        });
    }

    public interface RecordingResult{
        void getVoiceData(String filePath, String duration);
    }

    /**
     * 开始录音
     * @param errorHandler 监听录音错误的Handler
     */
    public void recordingStart(Handler errorHandler) {
        filePath = FileUtils.getAppPath();
        File file = new File(filePath);
        if (!file.exists()) {
            // If the folder cannot be made, no recorder is created and filePath stays as the
            // folder path.
            if (!file.mkdirs()) {
                return;
            }
        }
        // A random UUID name keeps each recording from overwriting an earlier one.
        filePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3";
        mRecorder = new MP3Recorder(new File(filePath));
        mRecorder.setErrorHandler(errorHandler);

        try {
            mRecorder.start();
        } catch (IOException e) {
            resolveError();
        }
    }

    /**
     * 处理录音的错误，可在handler中调用
     */
    public void resolveError() {
        FileUtils.deleteFile(filePath);
        // Emptying the path makes resolvePlayRecord return early and makes recordingPath report no
        // file.
        filePath = "";
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
    }




    /**
     * 功能描述： 判断录音机是否为工作状态
     *
     * @return Boolean
     */
    public Boolean isRecording() {
        if (mRecorder != null && mRecorder.isRecording()) {
            return true;
        }
        return false;
    }

    /**
     * 播放录音
     */
    public void resolvePlayRecord() {

        // Nothing plays when the path was cleared by an error or reset, or when the file no longer
        // exists.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        mIsPlay = true;

        audioPlayer.playUrl(filePath);
    }

    /**
     * 结束录音
     */
    public void resolveStopRecord() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        mIsRecord = false;
    }

    /**
     * 结束播放/暂停播放
     */
    public void resolveResetPlay() {
        // The path is cleared even when nothing was playing, so a later resolvePlayRecord does
        // nothing until a new recording starts.
        filePath = "";
        if (mIsPlay) {
            mIsPlay = false;
            audioPlayer.pause();
        }
    }

    /**
     * 获取文件路径
     * @return 录制的文件路径
     */
    public String recordingPath(){
        return  filePath;
    }

    private String toTime(long time) {
        return new SimpleDateFormat("mm:ss").format(time);
    }

    public String getFilePath() {
        return filePath;
    }
}

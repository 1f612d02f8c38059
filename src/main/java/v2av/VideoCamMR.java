/*
 * Drives an external UVC camera whose stream is decoded as H.264. It opens the device, configures
 * one of its numbered streams, and sends each preview frame of that stream to a hardware decoder
 * that renders to a Surface. While sending is switched on, the same frames also go to a
 * VideoEncoder, with cached SPS/PPS bytes sent ahead of IDR frames. initCamera must run first,
 * because it sets the size, rate and bitrate that initStream and the native getters read.
 * mLockSending is shared between onPreviewFrame and StartSend/StopSend, and releaseCamera frees
 * the decoder and the camera.
 */
package v2av;

import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.raldatro.uvc.Uvc;
import com.norretec.camera.gui.preview.MrVideoDecoder;
import com.v2.util.V2ProjectUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoCamMR  implements Uvc.PreviewCallback {

    protected static final String TAG = "VideoCamMR";

    /**
     * Set to 2 by initStream just before the profile call; onPreviewFrame decodes nothing unless
     * it is 2.
     */
    private byte mFrameRateMode;
    private int mFrameRate;
    private Uvc mCamera;
    private List<Uvc.Size> mSizes;
    private Uvc.Size size;
    private int mBitrate;
    private VideoCaptureDevInfo mCapDevInfo = null;
    /**
     * Guards mEncoder and mSending, which StartSend, StopSend and onPreviewFrame all touch.
     */
    private ReentrantLock mLockSending = new ReentrantLock();
    private VideoEncoder mEncoder = null;
    private boolean mSending = false;
    /**
     * Cached parameter-set bytes from saveSPS, sent to the encoder before IDR frames; null until
     * the first SPS frame arrives while sending.
     */
    private byte[] mSPS_PPS = null;
    private MrVideoDecoder mVideoDecoder;
    /**
     * Stream id (0 to 2) whose frames onPreviewFrame accepts; chosen from the resolution in
     * SetVideoParams.
     */
    private int mStreamType = 0;

    /**
     * Accepts the request only if the camera lists exactly this width and height, returning 1;
     * otherwise it returns 0 and changes nothing. 1920x1080 maps to stream 0, 1280x720 to 1 and
     * 640x360 to 2; any other listed size keeps the previous stream id.
     */
    public int SetVideoParams(int width, int height, int bitrate, int fps) {
        Uvc.Size size;
        size = getSupportVideoSize(width, height);
        if (size != null) {
            this.size = size;
            mFrameRate = fps;
            mBitrate = bitrate;
            this.size.width = width;
            this.size.height = height;

            if (width == 1920 && height == 1080) {
                mStreamType = 0;
            } else if (width == 1280 && height == 720) {
                mStreamType = 1;
            }

            else if (width == 640 && height == 360) {
                mStreamType = 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Only detaches the preview callback so no more frames are decoded or sent; the camera,
     * decoder and encoder stay alive until releaseCamera.
     */
    public void stopRecording() {

        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }

    }

    public void initCamera(Surface surface, int width, int height) {
        if (mCamera == null) {
            mCamera = Uvc.open(1); // 使用外接摄像头
        }
        if (mCamera == null) {
            return;
        }
        // Cached here so SetVideoParams can match sizes without querying the camera again.
        mSizes = mCamera.getSupportedFrameSizes();
        // Bitrate in bits per second by resolution: 1080p gives 512*4000 = 2,048,000, 720p gives
        // 1,024,000 and 360p gives 512,000. Any other size falls back to the 1080p value.
        int bitrate = 512 * 4000;
        if (width == 1920 && height == 1080) {
            bitrate = 512 * 4000;
        } else if (width == 1280 && height == 720) {
            bitrate = 512 * 2000;
        }

        else if (width == 640 && height == 360) {
            bitrate = 512 * 1000;
        }

        // Must come before initStream, which reads size, mFrameRate and mBitrate; for an
        // unsupported size, size keeps its previous value and the stream id is not updated.
        SetVideoParams(width, height, bitrate, 30);
        initStream((byte) mStreamType);
        mCapDevInfo = VideoCaptureDevInfo.CreateVideoCaptureDevInfo();

        // The decoder is created before the callback is attached, so the first frame already has a
        // decoder to go to.
        mVideoDecoder = new MrVideoDecoder();
        mVideoDecoder.createDecoder(width, height, MediaFormat.MIMETYPE_VIDEO_AVC, surface);

        mCamera.setPreviewCallback(this);
        mCamera.startPreview();

    }

    /**
     * Configures stream wId step by step and returns false at the first failing call; the two OSD
     * calls only log on failure. Each camera call signals success with 0.
     */
    private boolean initStream(byte wId) {
        StringBuilder dev = new StringBuilder(50);

        if (0 != mCamera.openStream(wId)) {
            Log.e(TAG, "open mCamera failed");
            return false;
        }
        if (0 != mCamera.setStreamEncodeType(wId, (byte) 5)) {
            Log.e(TAG, "set mCamera encode type failed");
            return false;
        }
        if (0 != mCamera.setStreamVideoSize(wId, size)) {
            Log.e(TAG, "set mCamera video size failed");
            return false;
        }
        if (0 != mCamera.setStreamFrameRate(wId, (byte) mFrameRate)) {
            Log.e(TAG, "set mCamera frame rate failed");
            return false;
        }
        if (0 != mCamera.setStreamIDR(wId, 90)) {
            Log.e(TAG, "set mCamera I Frame Interval failed");
            return false;
        }
        mFrameRateMode = (byte) 2;
        if (0 != mCamera.setStreamProfile(wId, (byte) 2, mFrameRateMode)) {
            Log.e(TAG, "set mCamera profile failed");
            return false;
        }
        // 设置水印
        if (0 != mCamera.setStringOSD(wId, 0, 0xff, 0, 0, 5, 0, dev.toString())) {
            Log.e(TAG, "set mCamera String OSD failed");

        }

        // 设置日期OSD
        if (0 != mCamera.setDateOSD(wId, 0, 255, 255, 0, 5, 15)) {
            Log.e(TAG, "set mCamera Date OSD failed");
        }
        // 设置码率
        int rc = 0;
        // Only stream 0 uses the computed bitrate, passed divided by 1000 (2,048,000 becomes
        // 2048); streams 1 and 2 get a fixed 512.
        if (wId == 0) {
            rc = mCamera.setStreamBitRate(wId, (byte) 5, (byte) 0x0, (byte) 5,
                    (byte) 51, mBitrate / 1000);
        } else if (wId == 1) {
            rc = mCamera.setStreamBitRate(wId, (byte) 5, (byte) 0x0, (byte) 5,
                    (byte) 51, 512);
        } else {
            rc = mCamera.setStreamBitRate(wId, (byte) 5, (byte) 0x0, (byte) 5,
                    (byte) 51, 512);
        }
        if (0 != rc) {
            Log.e(TAG, "set mCamera bit rate failed");
            return false;
        }

        return true;
    }

    /**
     * Linear search of the camera's supported sizes for an exact width and height match. It
     * returns the list's own Size object, or null. It needs mCamera to be open.
     */
    private Uvc.Size getSupportVideoSize(int width, int height) {
        if (mSizes == null) {
            mSizes = mCamera.getSupportedFrameSizes();
        }
        for (int i = 0; i < mSizes.size(); i++) {
            Uvc.Size size = mSizes.get(i);
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }

    /**
     * The decoder is released before the camera; both references are set to null so initCamera can
     * open a new camera later.
     */
    public void releaseCamera() {
        // 释放解码器实例
        if (mVideoDecoder != null) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        // 释放摄像头
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The first byte is a header: bits 0-1 give the stream id and bits 2-6 a frame type. Frames
     * from other streams are dropped, and only types 0, 1, 2 and 4 are decoded and, while sending,
     * encoded.
     */
    @Override
    public void onPreviewFrame(byte[] data, Uvc c) {

        byte flag = data[0];
        byte isH264LongFrame;
        // data[0] becomes 0 when data[1] is 0, and -1 otherwise.
        if (data[1] == 0) {
            isH264LongFrame = 0;
        } else {
            isH264LongFrame = -1;
        }
        // the header byte is replaced before decoding and restored before encoding
        data[0] = isH264LongFrame;
        byte frameType = (byte) ((flag & 0x7C) >> 2);
        byte wId = (byte) (flag & 0x03);

        if (wId != mStreamType)
            return;

        if (mVideoDecoder != null) {
            if (mVideoDecoder.getStart()) {
                if (mFrameRateMode == (byte) 2) {
                    if (frameType == 0 || frameType == 1 || frameType == 2 || frameType == 4) {
                        try {

                            mVideoDecoder.decodeFrame(data, data.length);
                            // Encoding happens under mLockSending, so StartSend and StopSend
                            // cannot change mEncoder or mSending in the middle of a frame. If
                            // decodeFrame throws, the lock is never taken. If anything after
                            // lock() throws, the finally block still unlocks.
                            mLockSending.lock();
                            try {
                            if (mEncoder != null && mSending) {
                                if (data.length > 4) {
                                    // The low five bits of byte 4 are the H.264 NAL unit type: 5
                                    // is an IDR slice and 7 is an SPS.
                                    int rtpType = data[4];
                                    rtpType = (rtpType & 0x1F);
                                    // The cached parameter sets go to the encoder ahead of every
                                    // IDR frame.
                                    if (rtpType == 0x05 && mSPS_PPS != null) {
                                        mEncoder.encodeframe(mSPS_PPS, mSPS_PPS.length);
                                    }

                                    if (rtpType == 0x07) {
                                        // A frame that starts with an SPS refreshes the cache; the
                                        // cache is sent first, then the frame itself.
                                        saveSPS(data);
                                        mEncoder.encodeframe(mSPS_PPS, mSPS_PPS.length);
                                    }
                                    // The encoder gets the frame with its original header byte
                                    // restored.
                                    data[0] = flag;
                                    mEncoder.encodeframe(data, data.length);
                                }
                            }
                            } finally {
                                mLockSending.unlock();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Scans for a 00 00 00 01 start code followed by an IDR NAL unit and caches every byte before
     * it. For example, if that start code is at offset 24, mSPS_PPS holds bytes 0-23 and 28 is
     * returned. If no IDR is found, the whole buffer is cached only when nothing was cached yet;
     * otherwise the earlier copy stays, and 0 is returned.
     */
    private int saveSPS(byte head[]) {
        int headLen = 0;
        // Stops 4 short of the end so head[i + 4] stays in range.
        for (int i = 0; i < (head.length - 4); i++) {
            if ((head[i] == 0) && (head[i + 1] == 0) && (head[i + 2] == 0) && (head[i + 3] == 1)) {
                if ((head[i + 4] & 0x1F) == 0x05) {// IDR
                    mSPS_PPS = new byte[i];
                    headLen = i + 4;
                    System.arraycopy(head, 0, mSPS_PPS, 0, i);
                    Log.i(TAG, "VideoEncoder SPS copied " + i);
                    break;
                }
            }
        }
        if (mSPS_PPS == null) {
            mSPS_PPS = new byte[head.length];
            System.arraycopy(head, 0, mSPS_PPS, 0, head.length);
            Log.i(TAG, "VideoEncoder SPS copied " + head.length);
        }
        return headLen;
    }

    /**
     * The encoder is created once, from the CapParams of the shared VideoCaptureDevInfo, and only
     * after initCamera has set mCapDevInfo. Later calls only set mSending again.
     */
    public void StartSend() {
        mLockSending.lock();
        if (mEncoder == null && mCapDevInfo != null) {
            VideoCaptureDevInfo.CapParams capParam = mCapDevInfo.GetCapParams();
            mEncoder = VideoEncoder.getInstance(capParam.width, capParam.height, capParam.fps, capParam.bitrate);
        }
        mSending = true;
        mLockSending.unlock();

    }

    /**
     * Leaves the encoder in place, so a later StartSend resumes with the same instance.
     */
    public void StopSend() {
        Log.i(TAG, "StopSend" + this);
        mLockSending.lock();
        mSending = false;
        mLockSending.unlock();

    }

    // native callbacks
    // send video stream jni called by video encoder
    private int GetSendH323() {
        // Returns 1 when the project setting enables sending video over H.323, and 0 otherwise.
        if (V2ProjectUtils.getInstance().IsSendVideoH323Enabled()) {
            return 1;
        } else {
            return 0;
        }
    }

    // get record width jni called by video encoder
    private int GetRecordWidth() {
        // The record and preview getters read the same size chosen in SetVideoParams, so they must
        // not run before a size has been accepted.
        return size.width;
    }

    // get record height jni called by video encoder
    private int GetRecordHeight() {
        return size.height;
    }

    // get record bitrate jni called by video encoder
    private int GetRecordBitrate() {
        return mBitrate;
    }

    // get record fps jni called by video encoder
    private int GetRecordFPS() {
        return mFrameRate;
    }

    // get preview width jni called by video encoder
    private int GetPreviewWidth() {

        return size.width;
    }

    // get preview height jni called by video encoder
    private int GetPreviewHeight() {
        return size.height;
    }

    // get record format jni called by video encoder
    private int GetRecordFormat() {
        return 17;
    }

    // get codec type jni called by video encoder
    private int GetCodecType() {
        return 5;
    }

    // get preview size jni called by video encoder
    private int GetPreviewSize() {
        return 0;
    }

}

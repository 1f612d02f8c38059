/*
 * Holds the encoder settings for one stream of a Uvc camera, pushes each change to the camera and
 * returns the camera's int result. Setters that share a camera call (profile with frame-rate mode;
 * rate-control mode, QP limits and bit rate) resend every cached value of their group, so the
 * fields mirror what was last sent. Three SurfaceHolder callbacks each own one slot of a
 * three-element decoder array. After setInit(true), a created surface gets an MrVideoDecoder sized
 * by the cached video size and typed by getMine, and a destroyed surface releases that slot's
 * decoder.
 */
package com.norretec.camera.gui.preview;

import android.view.SurfaceHolder;

import com.raldatro.uvc.Uvc;
import com.raldatro.uvc.Uvc.Size;

public class EncodeStream {
    /**
     * Every camera call below passes mStreamID first, so all settings apply to this one stream.
     */
    private final Uvc mCamera;
    // Head
    private byte mStreamID;
    // Encode
    private int mBitRate;
    /**
     * Codec code: getMine maps it to a decoder mime type, and every bit-rate call sends it along
     * with the rate-control values.
     */
    private byte mCodecType;
    private byte mFrameRate;
    private Size mVideoSize;
    private int mIDR;
    private byte mProfile;
    private byte mRCMode;
    private byte mMinQP;
    private byte mMaxQP;
    private byte mFrameRateMode;
    // Other
    private boolean mInitStream;
    /**
     * Owns decoder slot 0, which getAllFpsDecoder returns; the other two callbacks repeat this
     * logic for slots 1 and 2.
     */
    public SurfaceHolder.Callback mAllFpsCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!mInitStream)
                return;
            // The size is read when the surface is created, so setVideoSize must run before then;
            // otherwise size is null and size.width throws.
            Size size = getVideoSize();
            String mime = getMine();
            int width = size.width;
            int height = size.height;
            mVideoDecoders[0] = new MrVideoDecoder();
            if (null != mVideoDecoders[0])
                mVideoDecoders[0].createDecoder(width, height, mime, holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // releaseDecoder skips an empty slot, so a surface destroyed before any decoder was
            // made does nothing.
            releaseDecoder(0);
        }
    };
    /**
     * Same as mAllFpsCallback but for slot 1, returned by getHalfFpsDecoder.
     */
    public SurfaceHolder.Callback mHalfFpsCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!mInitStream)
                return;
            Size size = getVideoSize();
            String mime = getMine();
            int width = size.width;
            int height = size.height;
            mVideoDecoders[1] = new MrVideoDecoder();
            if (null != mVideoDecoders[1])
                mVideoDecoders[1].createDecoder(width, height, mime, holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseDecoder(1);
        }
    };
    /**
     * Same as mAllFpsCallback but for slot 2, returned by getQuarterFpsDecoder.
     */
    public SurfaceHolder.Callback mQuarterFpsCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!mInitStream)
                return;
            Size size = getVideoSize();
            String mime = getMine();
            int width = size.width;
            int height = size.height;
            mVideoDecoders[2] = new MrVideoDecoder();
            if (null != mVideoDecoders[2])
                mVideoDecoders[2].createDecoder(width, height, mime, holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseDecoder(2);
        }
    };
    /**
     * Slots 0, 1 and 2 back the all, half and quarter fps getters, and each stays null until its
     * callback's surface is created.
     */
    private MrVideoDecoder[] mVideoDecoders;

    /**
     * Nothing is sent to the camera here; open and the setters are the first calls that use the
     * stream id.
     */
    public EncodeStream(Uvc mCamera, byte stream) {
        this.mCamera = mCamera;
        this.mStreamID = stream;
        mVideoDecoders = new MrVideoDecoder[3];
    }

    public int open() {
        return mCamera.openStream(mStreamID);
    }

    public int setEncodeType(byte codeType) {
        mCodecType = codeType;
        return mCamera.setStreamEncodeType(mStreamID, mCodecType);
    }

    public int setFrameRate(byte frameRate) {
        mFrameRate = frameRate;
        return mCamera.setStreamFrameRate(mStreamID, mFrameRate);
    }

    public int setVideoSize(Size size) {
        mVideoSize = size;
        return mCamera.setStreamVideoSize(mStreamID, mVideoSize);
    }

    public int setIDR(int idr) {
        mIDR = idr;
        return mCamera.setStreamIDR(mStreamID, mIDR);
    }

    /**
     * Profile and frame-rate mode go out in one camera call, so the single-value overloads below
     * resend the other cached value.
     */
    public int setProfile(byte profile, byte frameRateMode) {
        mProfile = profile;
        mFrameRateMode = frameRateMode;
        return mCamera.setStreamProfile(mStreamID, mProfile, mFrameRateMode);
    }

    public int setProfile(byte profile) {
        mProfile = profile;
        return mCamera.setStreamProfile(mStreamID, mProfile, mFrameRateMode);
    }

    public int setFrameRateMode(byte frameRateMode) {
        mFrameRateMode = frameRateMode;
        return mCamera.setStreamProfile(mStreamID, mProfile, mFrameRateMode);
    }

    /**
     * mCodecType is sent with the rate-control values, so setEncodeType should run first;
     * otherwise its default 0 is sent.
     */
    public int setBitRate(byte RCMode, byte minQP, byte maxQP, int bitRate) {
        mRCMode = RCMode;
        mMinQP = minQP;
        mMaxQP = maxQP;
        mBitRate = bitRate;
        return mCamera.setStreamBitRate(mStreamID, mCodecType, mRCMode, mMinQP, mMaxQP, mBitRate);
    }

    /**
     * Each single-value setter changes one field and resends the whole group, so fields never set
     * go out as 0.
     */
    public int setRCMode(byte RCMode) {
        mRCMode = RCMode;
        return mCamera.setStreamBitRate(mStreamID, mCodecType, mRCMode, mMinQP, mMaxQP, mBitRate);
    }

    public int setMinQP(byte minQP) {
        mMinQP = minQP;
        return mCamera.setStreamBitRate(mStreamID, mCodecType, mRCMode, mMinQP, mMaxQP, mBitRate);
    }

    public int setMaxQP(byte maxQP) {
        mMaxQP = maxQP;
        return mCamera.setStreamBitRate(mStreamID, mCodecType, mRCMode, mMinQP, mMaxQP, mBitRate);
    }

    public int setBitRate(int bitRate) {
        mBitRate = bitRate;
        return mCamera.setStreamBitRate(mStreamID, mCodecType, mRCMode, mMinQP, mMaxQP, mBitRate);
    }

    /**
     * OSD values are passed straight through and not cached, so no getter returns them.
     */
    public int setStringOSD(int alignMode, int XPos, int YPos, int singleBytePixel, int secondBytePixel, int rgbaAlphaColor, String str) {
        return mCamera.setStringOSD(mStreamID, alignMode, XPos, YPos, singleBytePixel, secondBytePixel, rgbaAlphaColor, str);
    }

    public int setDateOSD(int alignMode, int XPos, int YPos, int pixel, int dateType, int rgbaAlphaColor) {
        return mCamera.setDateOSD(mStreamID, alignMode, XPos, YPos, pixel, dateType, rgbaAlphaColor);
    }

    /**
     * The callbacks only check this flag in surfaceCreated, so it must be true before the preview
     * surfaces are created, or no decoder is built until a surface is recreated.
     */
    public void setInit(boolean init){
        mInitStream = init;
    }

    public boolean getInit(){
        return  mInitStream;
    }

    public int getEncodeType() {
        return mCodecType;
    }

    public int getIDR() {
        return mIDR;
    }

    public byte getFrameRate() {
        return mFrameRate;
    }

    public Size getVideoSize() {
        return mVideoSize;
    }

    public byte getRCMode() {
        return mRCMode;
    }

    public byte getMinQp() {
        return mMinQP;
    }

    public byte getMaxQP() {
        return mMaxQP;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public byte getProfile() {
        return mProfile;
    }

    public byte getFrameRateMode() {
        return mFrameRateMode;
    }

    /**
     * Maps 5 to H.264, 7 to H.265 and 1 to MJPEG. Any other code, including an unset 0, falls back
     * to H.264.
     */
    public String getMine() {
        if (this.mCodecType == 5) {
            return MrVideoDecoder.H264_MIME;
        }
        if (this.mCodecType == 7) {
            return MrVideoDecoder.H265_MIME;
        }
        if (this.mCodecType == 1) {
            return MrVideoDecoder.MJPEG_MINE;
        }
        return MrVideoDecoder.H264_MIME;
    }

    public MrVideoDecoder getAllFpsDecoder() {
        return mVideoDecoders[0];
    }

    public MrVideoDecoder getHalfFpsDecoder() {
        return mVideoDecoders[1];
    }

    public MrVideoDecoder getQuarterFpsDecoder() {
        return mVideoDecoders[2];
    }

    /**
     * The released decoder stays in the array; only the codec inside it is freed.
     */
    private void releaseDecoder(int decoder) {
        if (null != mVideoDecoders[decoder])
            mVideoDecoders[decoder].release();
    }
}

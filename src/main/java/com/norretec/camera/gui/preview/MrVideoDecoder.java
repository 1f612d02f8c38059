/*
 * Wraps one Android MediaCodec decoder that renders to a Surface. createDecoder configures and
 * starts it, decodeFrame feeds one encoded frame and drains every ready output buffer to the
 * surface, and release stops and frees it. The codec object is also the lock, so release waits for
 * a frame in progress to finish.
 */
package com.norretec.camera.gui.preview;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MrVideoDecoder {

    /**
     * Mime strings passed to MediaCodec.createDecoderByType; EncodeStream chooses among them by
     * codec code.
     */
    public static final String MJPEG_MINE = "video/mjpeg";
    public static final String H264_MIME = "video/avc";
    public static final String H265_MIME = "video/hevc";
    public static final String TAG = "MrVideoDecoder";
    private MediaCodec mDecoder;
    private MediaFormat mFormat;
    private MediaCodec.BufferInfo mBufferInfo;
    private boolean bDecoderStart;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    public MrVideoDecoder() {

    }

    /**
     * On an IOException or runtime failure the partly built codec is released and getStart stays
     * false.
     */
    public void createDecoder(int width, int height, String mime, Surface surface) {
        try {
                mFormat = MediaFormat.createVideoFormat(mime, width, height);
                mDecoder = MediaCodec.createDecoderByType(mime);
                mDecoder.configure(mFormat, surface, null, 0);
                mDecoder.start();
                Log.d(TAG, "decoder start");
                mBufferInfo = new MediaCodec.BufferInfo();
                // Kept for devices before Lollipop, where decodeFrame indexes this array instead
                // of calling getInputBuffer.
                mInputBuffers = mDecoder.getInputBuffers();
                mOutputBuffers = mDecoder.getOutputBuffers();
                mDecoder.getOutputBuffers();
                bDecoderStart = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            bDecoderStart = false;
            release();
        }
    }

    public void decodeFrame(byte[] data, int datalength) {
        // Locks on the codec so release() cannot stop it during a frame; a call that waited for
        // release returns, one made after release throws because mDecoder is null.
        synchronized (mDecoder) {
            if (null == mDecoder) {
                return;
            }
            // A timeout of 0 means no wait: if no input buffer is free the frame is dropped, but
            // output is still drained below.
            int inIndex = mDecoder.dequeueInputBuffer(0);
            if (inIndex >= 0) {
                ByteBuffer buffer;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    buffer = mInputBuffers[inIndex];
                } else {
                    buffer = mDecoder.getInputBuffer(inIndex);
                }
                if (null != buffer) {
                    buffer.clear();
                    buffer.put(data, 0, datalength);
                    // The timestamp comes from mBufferInfo, which is only filled by
                    // dequeueOutputBuffer, so the first frame is queued with 0.
                    mDecoder.queueInputBuffer(inIndex, 0, datalength, mBufferInfo.presentationTimeUs, 0);
                }
            }
            int outIndex = 0;
            // The buffer-changed, format-changed and try-again codes are all negative, so each of
            // them ends the loop after it is handled; try-again comes after the 500 microsecond
            // wait.
            while (outIndex >= 0) {
                outIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, 500);
                if (outIndex >= 0) {
                    // Passing true renders the frame to the configured surface instead of just
                    // returning the buffer.
                    mDecoder.releaseOutputBuffer(outIndex, true);
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    mOutputBuffers = mDecoder.getOutputBuffers();
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mFormat = mDecoder.getOutputFormat();
                }
            }
        }
    }

    public boolean getStart() {
        return bDecoderStart;
    }

    public void release() {
        if (null != mDecoder) {
            // Cleared before taking the lock, so getStart reports stopped even while a frame is
            // still finishing.
            bDecoderStart = false;
            synchronized (mDecoder) {
                try {
                    try {
                        mDecoder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs even if stop throws. Setting mDecoder to null makes a second release
                    // call do nothing.
                    mDecoder.release();
                    mDecoder = null;
                    Log.d(TAG, "decoder release!");
                }
            }
        }
    }
}

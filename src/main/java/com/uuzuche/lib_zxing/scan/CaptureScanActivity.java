/*
 * Shows the camera preview for scanning and owns the camera and the decode handler while the
 * screen is in front. onResume opens the camera, records the crop size and starts a
 * CaptureScanActivityHandler; onPause stops that handler before closing the camera. The handler
 * and the decoding code read the callback, crop and handler back through the getters.
 */
package com.uuzuche.lib_zxing.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zbar.lib.camera.CameraManager;

import java.io.IOException;

/**
 * 扫码界面: the camera's preview. While it is shown, CaptureScanActivityHandler hands preview
 * frames to DecodeHandler until one gives a text, which goes to the QRCodeScanner.Callback that the
 * extra "callbackId" names. The whole frame is scanned.
 */
public class CaptureScanActivity extends Activity {
    private CaptureScanSurfaceView mSurfaceView;
    /**
     * Null while paused; volatile so a thread other than the main one sees the newest value.
     */
    private volatile CaptureScanActivityHandler mHandler;
    private int mCropWidth;
    private int mCropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new CaptureScanSurfaceView(this, null);
        setContentView(mSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            CameraManager.get().openDriver(mSurfaceView.getHolder());
        } catch (IOException | RuntimeException e) {
            Log.e("CaptureScanActivity", "the camera can't be opened", e);
            // With no camera there is nothing to show, so the screen closes.
            finish();
            return;
        }
        // DecodeHandler turns the frame upright, so the crop's sides are the frame's swapped
        Camera.Size size = CameraManager.get().getCamera().getParameters().getPreviewSize();
        // A 1280 by 720 preview gives a crop 720 wide and 1280 high.
        mCropWidth = size.height;
        mCropHeight = size.width;
        mHandler = new CaptureScanActivityHandler(this);
    }

    @Override
    protected void onPause() {
        // Decoding stops before the camera closes; the handler is null when onResume failed.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    QRCodeScanner.Callback getCallback() {
        // Null when no callback is registered under the intent's callbackId.
        return QRCodeScanner.callbackMap.get(getIntent().getStringExtra("callbackId"));
    }

    public int getX() {
        // The crop starts at the frame's top-left corner, which with the full-frame crop sizes
        // covers the whole frame.
        return 0;
    }

    public int getY() {
        return 0;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public Handler getHandler() {
        return mHandler;
    }
}

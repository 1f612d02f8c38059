/*
 * Runs on the main thread, since onResume creates it, while DecodeHandler runs on its own "decode"
 * thread with its own Looper. Frames go one at a time: the constructor asks for the first, and
 * each decode_failed asks for the next. quitSynchronously must run before the camera is closed.
 */
package com.uuzuche.lib_zxing.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.R;
import com.zbar.lib.camera.CameraManager;

import java.util.concurrent.CountDownLatch;

/**
 * The scan screen's side of the decoding: starts the decode thread with its DecodeHandler and the
 * camera's preview, hands a decoded text to the scanner's callback, and asks for the next frame
 * after a frame that gives none.
 */
public final class CaptureScanActivityHandler extends Handler {
    private final CaptureScanActivity activity;
    private final CountDownLatch decodeReady = new CountDownLatch(1);
    private Handler decodeHandler;
    private final Thread decodeThread = new Thread("decode") {
        @Override
        public void run() {
            Looper.prepare();
            decodeHandler = new DecodeHandler(activity);
            // Lets the constructor go on only once decodeHandler exists, since it is handed to the
            // camera right after.
            decodeReady.countDown();
            Looper.loop();
        }
    };

    CaptureScanActivityHandler(CaptureScanActivity activity) {
        this.activity = activity;
        decodeThread.start();
        try {
            decodeReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        CameraManager.get().startPreview();
        // A success requests nothing more; the callback gets this handler as its third argument.
        CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.decode_succeeded) {
            QRCodeScanner.Callback callback = activity.getCallback();
            if (callback != null) {
                callback.onResult(activity, (String) msg.obj, this);
            }
        } else if (msg.what == R.id.decode_failed) {
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    void quitSynchronously() {
        // Preview stops first so no new frame reaches the decode thread; the join waits at most
        // 500 ms, then results already queued here are dropped so none reaches the callback after
        // the pause.
        CameraManager.get().stopPreview();
        decodeHandler.sendEmptyMessage(R.id.quit);
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}

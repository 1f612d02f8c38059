/*
 * Runs camera control commands on a dedicated thread with its own Looper. Callers post integer
 * codes through SendCamMsg, and CamResHandler runs them one at a time against the ConfAV engine.
 * run() creates the looper and the handler under mHandlerLock, then wakes any caller blocked in
 * getCamResHandler. Quit stops the looper, which lets run() return.
 */
package com.v2.v2conf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;

import v2av.ConfAV;
import v2av.VideoRecorder;

public class MyLocalVideoThread extends Thread {
    private String TAG = MyLocalVideoThread.class.getSimpleName();
    private Looper mLooper;
    /**
     * Engine that every command acts on. Only the one-argument constructor sets it, so with the
     * no-arg constructor setLocalVideo changes just the VideoRecorder flag.
     */
    private ConfAV mConfAV;

    /**
     * Message codes handled by CamResHandler. The first three select a preset resolution, and
     * CamBitRate and CamToH323 also read arg1.
     */
    public static final int CamResMsgHigh = 1;
    public static final int CamResMsgMid = 2;
    public static final int CamResMsgLow = 3;
    public static final int CamStopSend = 4;
    public static final int CamStartSend = 5;
    public static final int CamStopCapture = 6;
    public static final int CamStartCapture = 7;
    public static final int CamBitRate = 8;
    public static final int CamToH323 = 9;
    public static final int CamSwitch = 10;

    public MyLocalVideoThread() {}

    public MyLocalVideoThread(ConfAV confAV) {
        this.mConfAV = confAV;
    }

    /**
     * Created inside run(), so it stays null until the thread has started and reached
     * Looper.prepare(); SendCamMsg waits for it, Quit called before that throws NullPointerException.
     */
    private CamResHandler mHanderCamRes;

    /**
     * Guards mHanderCamRes and is the monitor that run() notifies once the handler exists.
     */
    private final Object mHandlerLock = new Object();

    /**
     * Blocks the caller until run() has published the handler. An interrupt does not end the wait:
     * the flag is remembered, waiting resumes, and the interrupt status is restored before
     * returning so callers can still see it.
     */
    private CamResHandler getCamResHandler() {
        boolean interrupted = false;
        synchronized (mHandlerLock) {
            while (mHanderCamRes == null) {
                try {
                    mHandlerLock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return mHanderCamRes;
        }
    }


    /**
     * Runs on the looper thread, so commands execute in the order they were sent and never
     * overlap. Codes outside 1 to 10 are ignored.
     */
    public class CamResHandler extends Handler {
        public CamResHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CamResMsgHigh:
                    setLocalVideo("max");
                    break;

                case CamResMsgMid:
                    setLocalVideo("middle");
                    break;

                case CamResMsgLow:
                    setLocalVideo("low");
                    break;

                case CamStopSend:
                    mConfAV.StopVideoRecord();
                    break;

                case CamStartSend:
                    mConfAV.StartVideoRecord();
                    break;

                case CamStopCapture:
                    mConfAV.VideoRecordUninit();
                    break;

                case CamStartCapture:
                    mConfAV.VideoRecordInit();
                    break;

                case CamBitRate:
                    // arg1 is passed as the bit rate; arg2 is not read.
                    mConfAV.SetVRecordBitRate(msg.arg1);
                    break;

                case CamToH323:

                    // An arg1 of 0 disables sending video over H.323, and any other value enables
                    // it.
                    if(msg.arg1 == 0){

                        V2ProjectUtils.getInstance().DisableSendVideoH323();

                    }else{

                        V2ProjectUtils.getInstance().EnableSendVideoH323();
                    }

                    break;

                case CamSwitch:
                    mConfAV.SwitchCamera();
                    break;
            }
        }
    }


    public void run() {
        Log.i(TAG, "  myThread  start " + this);

        // step 1. create a looper for the current thread.
        Looper.prepare();
        // Quit reads this field, so it is only usable after the thread has reached this point.
        mLooper = Looper.myLooper();
        // step 2. create an inner Handler class, binding message loop with the current looper.
        synchronized (mHandlerLock) {
            // Setting the handler under the lock and calling notifyAll wakes every SendCamMsg
            // caller blocked in getCamResHandler.
            mHanderCamRes = new CamResHandler(mLooper);
            mHandlerLock.notifyAll();
        }
        // step 3. start message looper
        Looper.loop();

        // Reached only after Quit makes Looper.loop return.
        Log.i(TAG, "  myThread  end " + this);
        super.run();
    }

    /**
     * Reconfigures the local camera resolution and bit rate.
     *
     * @param type "max", "middle" or "low"
     */
    private void setLocalVideo(String type) {
        try {
            Log.i(TAG, "  myThread  start ");

            if (type != null) {
                if (type.equals("max")) {
                    VideoRecorder.isSelectMaxSupportSize = false;
                    if (mConfAV != null) {
                        Log.i(TAG, "thisVideos " + "   VIDEOMAXVIDEO");
                        // Each preset stops and uninitializes capture, applies the size and bit
                        // rate, and reinitializes. It then resumes sending only if sending was
                        // active before, so a resolution change never starts a stopped stream.
                        boolean isReccording = mConfAV.IsVideoRecording();
                        mConfAV.StopVideoRecord();
                        mConfAV.VideoRecordUninit();
                        // Max preset is 640x480 at 384000.
                        int width = 640;
                        int height = 480;
                        mConfAV.SetVRecordSize(width, height);
                        // change bit rate
                        mConfAV.SetVRecordBitRate(384000);
                        mConfAV.VideoRecordInit();
                        if (isReccording) {
                            mConfAV.StartVideoRecord();
                        }
                    }
                } else if (type.equals("middle")) {
                    Log.i(TAG, "thisVideos " + "   VIDEOMIDDLE");
                    VideoRecorder.isSelectMaxSupportSize = false;
                    if (mConfAV != null) {
                        boolean isReccording = mConfAV.IsVideoRecording();
                        mConfAV.StopVideoRecord();
                        mConfAV.VideoRecordUninit();
                        int width = 352;
                        int height = 288;
                        mConfAV.SetVRecordSize(width, height);
                        // change bit rate
                        mConfAV.SetVRecordBitRate(512 * 500);
                        mConfAV.VideoRecordInit();
                        if (isReccording) {
                            mConfAV.StartVideoRecord();
                        }
                    }
                } else if (type.equals("low")) {
                    Log.i(TAG, "thisVideos " + "   VIDEOLOW");
                    VideoRecorder.isSelectMaxSupportSize = false;
                    if (mConfAV != null) {
                        boolean isReccording = mConfAV.IsVideoRecording();
                        mConfAV.StopVideoRecord();
                        mConfAV.VideoRecordUninit();
                        int width = 320;
                        int height = 240;
                        mConfAV.SetVRecordSize(width, height);
                        // change bit rate
                        mConfAV.SetVRecordBitRate(256 * 500);
                        mConfAV.VideoRecordInit();
                        if (isReccording) {
                            mConfAV.StartVideoRecord();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Engine exceptions are logged and swallowed so the looper thread keeps running.
            // Capture stays in whatever state the sequence had reached.
            Utils.printDebug("fail to change resolution in MyLocalVideoThread, the exception is:");
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the handler exists, then queues the code. Returns Handler.sendMessage's result,
     * which is false once the looper has quit.
     */
    public boolean SendCamMsg(int msgType) {
        CamResHandler handler = getCamResHandler();
        Message msg = handler.obtainMessage(msgType);
        boolean result = handler.sendMessage(msg);

        Log.i(TAG, "SendCamMsg msg=" + msgType + " return " + result);
        return result;
    }

    /**
     * Same as the one-argument form but carries two integers. Only CamBitRate and CamToH323 read
     * arg1, and no case reads arg2.
     */
    public boolean SendCamMsg(int msgType, int iArg1, int iArg2) {
        CamResHandler handler = getCamResHandler();
        Message msg = handler.obtainMessage(msgType);
        msg.arg1 = iArg1;
        msg.arg2 = iArg2;
        boolean result = handler.sendMessage(msg);

        Log.i(TAG, "SendCamMsg msg=" + msgType + " arg1=" + iArg1
                + " return " + result);

        return result;
    }

    /**
     * Maps a resolution name to its code, and any unrecognized name falls back to the low preset;
     * for example "high" sends CamResMsgLow. A null name throws NullPointerException at compareTo.
     */
    public boolean SendCamMsg(String strCapRes) {
        int msgType;
        if (strCapRes.compareTo("max") == 0)
            msgType = CamResMsgHigh;
        else if (strCapRes.compareTo("middle") == 0)
            msgType = CamResMsgMid;
        else if (strCapRes.compareTo("low") == 0)
            msgType = CamResMsgLow;
        else
            msgType = CamResMsgLow;

        return SendCamMsg(msgType);
    }

    /**
     * Stops the looper so run() returns; messages still queued are discarded.
     */
    public void Quit() {
        mLooper.quit();
        Log.i(TAG, "myThread Quit looper");
    }
}

/*
 * Wraps a native UVC camera library. Construction opens the device by id through native_setup and,
 * when that succeeds, calls start(). Most public control methods pack their arguments into a small
 * byte array and pass it to setParameters with a unit id and a control selector: vendor selectors
 * go to extension unit 3, and zoom goes to the camera terminal's zoom relative control. Preview
 * frames come back through postEventFromNative, which posts a message to an EventHandler on the
 * creating thread's looper, or on the main looper if that thread has none. The static initializer
 * loads the JNI library and runs native_init before any instance exists, and finalize calls
 * release.
 */
package com.raldatro.uvc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class Uvc
{
    /**
     * Set only by the constructor: true when native_setup returned a non-negative value, false
     * otherwise. It stays true even if start() then fails.
     */
    protected boolean isOpen = false;
    private int mNativeContext; 
    /**
     * Compared against ID_HDMI in startPtz and stopPtz, which return -2 for that camera before
     * building any command.
     */
    private int mCameraID;  // ID_HDMI or ID_LOCAL
    private PreviewCallback mPreviewCallback;
    private EventHandler mEventHandler;

    /**
     * The only message id that EventHandler.handleMessage acts on; messages with any other id are
     * logged and dropped.
     */
    private static final      int CAMERA_MSG_PREVIEW_FRAME   = 0x10;
    /**
     * Codec ids as written into the second byte by setStreamEncodeType. setStreamBitRate uses the
     * same numbers (1, 5, 7) to choose its QP and bit-rate ranges.
     */
    public static final byte CODEC_MJPEG                     = 1;
    public static final byte CODEC_H264                      = 5;
    public static final byte CODEC_H265                      = 7;

    // HDMI constant
    public static final       int ID_HDMI = 0;
    public static final       int ID_LOCAL = 1;
    /**
     * Stream index sent as the first payload byte by the stream setters. openStream accepts only
     * the range MAIN_STREAM..THIRD_STREAM.
     */
    public static final byte MAIN_STREAM = 0;
    public static final byte SUB_STREAM = 1;
    public static final byte THIRD_STREAM = 2;

    // Video flip constant
    private static final char XU_CONTROL_FLIP = 1;

    // Encode constant
    private static final char XU_CONTROL_ENCODE_FRAMERATE          = 17;
    private static final char XU_CONTROL_ENCODE_IDR                = 13;
    private static final char XU_CONTROL_ENCODE_PROFILE            = 14;
    private static final char XU_CONTROL_ENCODE_BITSRATE           = 15;
    private static final char XU_CONTROL_SUB_ENCODE_STREAMER       = 18;
    private static final char XU_CONTROL_ENCODE_VIDEOSIZE          = 16;
    private static final char XU_CONTROL_ENCODE_CODEC              = 21;
    private static final char XU_CONTROL_ISP                       = 20;

    // Uart command constant
    private static final char XU_CONTROL_UART_CMD                  = 19;

    // Update constant
    private static final char XU_CONTROL_UPDATE                    = 9;

    // Synchronize time constant
    private static final char XU_CONTROL_TIME_SYNC                 = 5;

    // Restore default settings constant
    private static final char XU_CONTROL_DEFAULTENV                = 10;

    /**
     * FOCUS_ADD and FOCUS_DEC have the same values as PTZ_UP and PTZ_DOWN.
     */
    public static final byte FOCUS_STOP = 0;
    public static final byte FOCUS_ADD  = 1;
    public static final byte FOCUS_DEC  = 2;

    // parameter field
    private static final char UVC_INTF_CONTROL                     = 0;

    /**
     * Direction codes accepted by startPtz and stopPtz. The pan/tilt codes and HOME_OK are written
     * as the second byte of a PTZ_CONTROL payload, while ZOOM_ADD and ZOOM_DEC are sent to the
     * camera terminal instead. PTZ_STOP and ESC match no case in either method, so both methods
     * return -1 for them.
     */
    public static final byte PTZ_STOP                              = 0;
    public static final byte PTZ_UP                                = 1;
    public static final byte PTZ_DOWN                              = 2;
    public static final byte PTZ_LEFT                              = 3;
    public static final byte PTZ_RIGHT                             = 4;
    public static final byte PTZ_UP_LEFT                           = 5;
    public static final byte PTZ_UP_RIGHT                          = 6;
    public static final byte PTZ_DOWN_LEFT                         = 7;
    public static final byte PTZ_DOWN_RIGHT                        = 8;
    public static final byte ZOOM_ADD                              = 13;
    public static final byte ZOOM_DEC                              = 14;
    public static final byte HOME_OK                               = 9;
    public static final byte ESC                                   = 10;
    /**
     * Sent by showInnerMenu as the key byte through the PTZ control selector, not through
     * startPtz.
     */
    public static final byte MENU_SHOW                             = 11;
    public static final byte MENU_HIDE                             = 12;

    // Focus mode constant
    private static final char XU_CONTROL_FOCUS_MODE = 6;

    // Preset position constant
    private static final char XU_CONTROL_PRESET_CONTROL = 7;
    private static final char XU_CONTROL_PTZ_CONTROL = 8;

    // OSD constant
    private static final char XU_CONTROL_OSD_STRING = 11;
    private static final char XU_CONTROL_OSD_DATE = 12;

    private static final char PANTILT_RELATIVE_CTR = 0x05;

    // Zoom constant
    private static final char UVC_CAMERA_TERMINAL_ID = 0x01;
    /**
     * In the UVC standard this is the camera terminal's zoom relative control selector. Its
     * three-byte payload holds the zoom direction, a digital-zoom flag and the speed.
     */
    private static final char UVC_CT_ZOOM_RELATIVE_CONTROL = 0x0c;

    // get parameter
    private static final char UVC_RC_UNDEFINED = 0x0000;
    /**
     * UVC class-specific request codes from the standard: SET_CUR writes a control's current value
     * and GET_CUR reads it.
     */
    private static final char UVC_SET_CUR = 0x0001;
    private static final char UVC_GET_CUR = 0x0081;

    // uvc extension unit id
    private static final char UVC_EXTENSION_UNIT_ID = 3;

    private static final String TAG = "UVC_CAMERA";

    /**
     * Binds events to the calling thread's looper, falling back to the main looper, so frame
     * callbacks run on that thread rather than on whichever thread native code posts from. A
     * negative native_setup result leaves the object built but not open, and start() is skipped.
     */
    Uvc(int id) {
        mCameraID = id;

        mEventHandler = null;
        mPreviewCallback = null;
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // The weak reference passed here is the object that postEventFromNative later unwraps.
        // When the Uvc has already been collected, get() returns null and the event is dropped.
        int ret = native_setup(new WeakReference<Uvc>(this), id);
        if (ret < 0) {
            Log.e(TAG, "open camera" + id + " failed!!!!");
            isOpen = false;
        } else {
            Log.d(TAG, "open camera" + id + " success!!!!");
            isOpen = true;
            if (start() != 0) {
                Log.e(TAG, "start failed");
            }
        }
    }

    /**
     * Takes the reference object from native_setup and forwards what, arg1, arg2 and obj as a
     * Message to this instance's handler, so handleMessage runs on the handler's looper thread.
     * Events are discarded when the instance is gone or when no looper was found at construction.
     */
    private static void postEventFromNative(Object uvc_ref, int what, int arg1, int arg2, Object obj) {
        Uvc c = (Uvc) ((WeakReference) uvc_ref).get();
        if (c == null) {
            return;
        }

        {
            if (c.mEventHandler != null) {
                Message m = c.mEventHandler.obtainMessage(what, arg1, arg2, obj);
                c.mEventHandler.sendMessage(m);
            }
        }
    }

    /**
     * Same as the package-private constructor; check isOpen afterwards, because a failed open does
     * not throw.
     */
    public static Uvc open(int id) {
        return new Uvc(id);
    }

    public native final void release();

    @Override
    protected void finalize() {
        // Ties native cleanup to garbage collection. Calling release explicitly frees the native
        // side sooner.
        release();
    }

    public final native void startPreview();

    public final native void nativeStopPreview();

    /**
     * Private pass-through to nativeStopPreview. Callers outside the class call nativeStopPreview
     * directly.
     */
    private final void stopPreview() {
        nativeStopPreview();
    }

    private static final native void native_init();
    private final native int native_setup(Object camera_this, int cameraId);
    private final native void native_finalize();
    public  native int isValidUvcCamera();
    private final native int start();
    private final native int setParameters(char unit, char request, byte[] buf, int length);
    @Deprecated
    private final native byte[] getParameters(char request, int index) throws Exception;
    private final native byte[] setANDgetParameters(char unit, char reqeust,
                                                    char set, char get, byte[] buf, int length)
            throws Exception;
    private final native void setPreviewCallback(boolean with_buffer);
    private native String getSupportedFrameSizesString();

    /**
     * The field is set before the native call, so frames that arrive after the switch already see
     * the new callback. Passing null turns native frame delivery off (with_buffer false), and any
     * message already queued then finds a null callback and is ignored.
     */
    public final void setPreviewCallback(PreviewCallback cb) {
        mPreviewCallback = cb;
        if (mPreviewCallback != null) {
            Log.d(TAG, "preview call back is not null");
        }
        boolean with_buffer = cb != null;
        setPreviewCallback(with_buffer);
    }

    public static interface PreviewCallback {
        void onPreviewFrame(byte[] data, Uvc uvc);
    }


    /**
     * Inner, non-static class, so new instances need an enclosing Uvc (uvc.new Size(w, h)). equals
     * and hashCode both use only width and height, which is what lets splitSize remove duplicates
     * with contains.
     */
    public class Size {
        public int width;
        public int height;

        public Size(int w, int h) {
            this.width = w;
            this.height = h;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) return false;
            if (!(obj instanceof Size)) return false;
            final Size size = (Size) obj;
            return (this == size) || ((this.width == size.width) && (this.height == size.height));
        }

        @Override
        public int hashCode() {
            // Equal sizes always hash the same. Example: 640x480 gives 640 * 32713 + 480 =
            // 20936800.
            return width * 32713 + height;
        }
    }

    /**
     * Parses the native size string into distinct Size objects in their first-seen order. It
     * returns null when no entry parses.
     */
    public List<Size> getSupportedFrameSizes() {
        return unflattenFrameSizesString(getSupportedFrameSizesString());
    }

    // takes the part between '=' and ';' as a comma separated list of sizes
    private List<Size> unflattenFrameSizesString(String sizesString) {
        // Uses the first '=' and the first ';'. Example: "s=640x480,1280x720,640x480;" yields the
        // substring "640x480,1280x720,640x480". A string without ';' makes substring throw
        // StringIndexOutOfBoundsException.
        return splitSize(sizesString.substring(sizesString.indexOf('=') + 1, sizesString.indexOf(';')));
    }

    /**
     * Splits on ',' with SimpleStringSplitter. Entries without an 'x' are logged and skipped, and
     * a repeated size is added only once. For the example above the result is [640x480, 1280x720].
     * An empty result becomes null rather than an empty list.
     */
    private ArrayList<Size> splitSize(String str) {
        if (str == null) return null;
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(str);
        ArrayList<Size> sizeList = new ArrayList<Size>();
        for (String s : splitter) {
            Size size = strToSize(s);
            if (size != null && !sizeList.contains(size))
                sizeList.add(size);
        }
        if (sizeList.size() == 0) return null;
        return sizeList;
    }

    /**
     * Splits at the first 'x' only. "1280x720" becomes width 1280 and height 720, while "abcx720"
     * throws NumberFormatException from parseInt instead of returning null.
     */
    private Size strToSize(String str) {
        if (str == null) return null;
        int pos = str.indexOf('x');
        if (pos != -1) {
            String width = str.substring(0, pos);
            String height = str.substring(pos + 1);
            return new Size(Integer.parseInt(width), Integer.parseInt(height));
        }
        Log.e(TAG, "Invalid size parameter string=" + str);
        return null;
    }

    /**
     * Reads the outer mPreviewCallback when the message is handled, not when it is posted, so
     * setPreviewCallback(null) also silences frames that are already queued. mUvc is the instance
     * handed to the callback.
     */
    private class EventHandler extends Handler {
        private Uvc mUvc;

        public EventHandler(Uvc u, Looper looper) {
            super(looper);
            mUvc = u;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CAMERA_MSG_PREVIEW_FRAME:
                    if (mPreviewCallback != null) {
                        // msg.obj must be a byte[]; any other object type here throws
                        // ClassCastException on the looper thread.
                        mPreviewCallback.onPreviewFrame((byte[]) msg.obj, mUvc);
                    }
                    return;
                default:
                    Log.d(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }

    /**
     * eg:
     *      openStream(MAIN_STREAM);
     *      openStream(SUB_STREAM);
     */
    public int openStream(byte streamNum) {
        // Payload is [stream, 1]. The array is built before the range check, but nothing is sent
        // unless streamNum is 0, 1 or 2.
        byte[] val = {streamNum, 1};
        if (streamNum < MAIN_STREAM || streamNum > THIRD_STREAM) {
            throw new IllegalArgumentException("the stream type must be 0-main stream 1- sub stream 2-third stream.");
        }
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_SUB_ENCODE_STREAMER, val, val.length);
    }

    /**
     * eg:
     *      setStreamEncodeType(MAIN_STREAM, CODEC_H264);
     *      setStreamEncodeType(SUB_STREAM, CODEC_H265);
     * @param streamNum 0: main stream   1: sub stream
     * @param encodeType 1: mjpeg   5: H264  7:H265
     */
    public int setStreamEncodeType(byte streamNum, byte encodeType) {
        // Only the codec value is validated; streamNum is sent as given. Example: (SUB_STREAM,
        // CODEC_H265) sends [1, 7].
        byte[] val = new byte[2];
        if (encodeType != 1 && encodeType != 5 && encodeType != 7) {
            throw new IllegalArgumentException("encode type must be 1-MJPEG 5-H264 7-H265.");
        }
        val[0] = streamNum;
        val[1] = encodeType;

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_CODEC, val, val.length);
    }

    /**
     * Payload is [stream, fps], with fps limited to 1..30 inclusive and the stream byte left
     * unchecked.
     */
    public int setStreamFrameRate(byte streamNum, byte frame) {
        byte[] frameRate = new byte[2];
        if (frame < 1 || frame > 30) {
            throw new IllegalArgumentException("range must be between 1 and 30.");
        }
        frameRate[0] = streamNum;
        frameRate[1] = frame;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_FRAMERATE, frameRate, frameRate.length);
    }

    /**
     * Sends the stream byte, then width and height as 16-bit little-endian values, so only the low
     * 16 bits of each dimension reach the device. Example: 1920x1080 gives [stream, 0x80, 0x07,
     * 0x38, 0x04].
     */
    public int setStreamVideoSize(byte stream, Size size) {
        byte[] videoSize = {stream, (byte)( size.width & 0xff),  (byte)((size.width >> 8) & 0xff)
                ,(byte)( size.height & 0xff ),(byte)((size.height >> 8) & 0xff)};

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_VIDEOSIZE, videoSize, videoSize.length);
    }

    /**
     * Interval packed little-endian into two bytes after the stream byte. Example: 300 (0x012C)
     * gives [stream, 0x2C, 0x01].
     */
    public int setStreamIDR(byte streamNum, int idr) {
        byte[] data = new byte[3];
        if (idr < 0 || idr > 65535) {
            throw new IllegalArgumentException("the stream IDR must be between 0 and 65535.");
        }
        data[0] = streamNum;
        data[1] = (byte) (idr & 0xff);
        data[2] = (byte) ((idr >> 8) & 0xff);
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_IDR, data, data.length);
    }

    /**
     * Payload is [stream, profile, frame-rate mode], and both of the last two must be 0..2.
     */
    public int setStreamProfile(byte streamNum, byte profile, byte frameRate) {
        byte[] data = new byte[3];
        if (profile < 0 || profile > 2) {
            throw new IllegalArgumentException("the stream profile must be between 0 and 2.");
        }
        if (frameRate < 0 || frameRate > 2) {
            throw new IllegalArgumentException("the stream frame rate mode must be between 0 and 2.");
        }

        data[0] = streamNum;
        data[1] = profile;
        data[2] = frameRate;

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_PROFILE, data, data.length);
    }

    /**
     * Which QP and bit-rate ranges apply depends on codec: 5 or 7 uses QP 0..51 and bit rate
     * 32..10240, while 1 uses QP 1..99 and bit rate 10240..102400. For any other codec value only
     * the rcMode check and max >= min are enforced. The codec itself is not part of the 8-byte
     * payload.
     */
    public int setStreamBitRate(byte streamNum, byte codec, byte rcMode, byte min, byte max, int bitRate) {
        byte[] data = new byte[8];

        if (rcMode < 0 || rcMode > 2) {
            throw new IllegalArgumentException("the stream RC Mode must be between 0 and 2.");
        }

        if ((codec == 5 || codec == 7) && (min < 0 || min > 51)) {
            throw new IllegalArgumentException("the stream min QP must be between 0 and 51.");
        }
        if (codec == 1 && (min < 1 || min > 99)) {
            throw new IllegalArgumentException("the stream min QP must be between 1 and 99.");
        }
        if ((codec == 5 || codec == 7) && (max < 0 || max > 51)) {
            throw new IllegalArgumentException("the stream max QP must be between 0 and 51.");
        }
        if (codec == 1 && (max < 1 || max > 99)) {
            throw new IllegalArgumentException("the stream max QP must be between 1 and 99.");
        }

        if (max < min) {
            throw new IllegalArgumentException("the stream min QP < max QP.");
        }

        if ((codec == 5 || codec == 7) && (bitRate < 32 || bitRate > 10240)) {
            throw new IllegalArgumentException("the stream bit rate must be between 32 and 10240");
        }
        if (codec == 1 && (bitRate < 10240 || bitRate > 102400)) {
            throw new IllegalArgumentException("the stream bit rate must be between 10240 and 102400.");
        }

        data[0] = streamNum;
        data[1] = rcMode;
        data[2] = min;
        data[3] = max;
        // bitRate is written little-endian over bytes 4..7. Example: 2048 (0x800) gives 0x00,
        // 0x08, 0x00, 0x00.
        data[4]  = (byte)(bitRate & 0xFF);
        data[5]  = (byte)((bitRate >> 8) & 0xFF);
        data[6]  = (byte)((bitRate >> 16) & 0xFF);
        data[7]  = (byte)((bitRate >> 24) & 0xFF);
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_BITSRATE, data, data.length);
    }

    /**
     * Returns -2 for the HDMI camera and -1 for a direction with no case; otherwise it returns the
     * setParameters result. The data array has room for four bytes, but only length bytes (2 or 3)
     * are passed on.
     */
    public int startPtz(byte direction) {
        byte[] data = new byte[4];
        char terminalId = 0;
        char length = 0;
        char request = 0;

        if (mCameraID == ID_HDMI) {
            return -2;
        }

        switch (direction) {
            case PTZ_UP:
            case PTZ_DOWN:
            case PTZ_LEFT:
            case PTZ_RIGHT:
            case PTZ_UP_LEFT:
            case PTZ_UP_RIGHT:
            case PTZ_DOWN_LEFT:
            case PTZ_DOWN_RIGHT:
            case HOME_OK:
                // Pan, tilt and home share one extension-unit payload: a fixed first byte followed
                // by the direction code.
                data[0] = 0x32;
                data[1] = direction;
                length = 2;
                terminalId = UVC_EXTENSION_UNIT_ID;
                request = XU_CONTROL_PTZ_CONTROL;
                break;
            case ZOOM_DEC:
                // -1 is 0xFF, the wide-angle direction of the standard zoom relative control.
                // ZOOM_ADD below sends 0x01 (telephoto). Both use digital zoom 0 and speed 0x10.
                data[0] = -1;
                data[1] = 0;
                data[2] = 0x10;
                length = 3;
                terminalId = UVC_CAMERA_TERMINAL_ID;
                request = UVC_CT_ZOOM_RELATIVE_CONTROL;
                break;
            case ZOOM_ADD:
                data[0] = 0x01;
                data[1] = 0;
                data[2] = 0x10;
                length = 3;
                terminalId = UVC_CAMERA_TERMINAL_ID;
                request = UVC_CT_ZOOM_RELATIVE_CONTROL;
                break;
        }

        // A request of 0 means no case in the switch matched, so nothing is sent.
        if (request == 0) {
            return -1;
        }
        return setParameters(terminalId, request, data, length);
    }

    /**
     * Mirrors startPtz but sends the stop form. HOME_OK has no case here, so it returns -1.
     */
    public int stopPtz(byte direction) {
        byte[] data = new byte[4];
        char terminalId = 0;
        char length = 0;
        char request = 0;

        if (mCameraID == ID_HDMI) {
            return -2;
        }

        switch (direction) {
            case PTZ_UP:
            case PTZ_DOWN:
            case PTZ_LEFT:
            case PTZ_RIGHT:
            case PTZ_UP_LEFT:
            case PTZ_UP_RIGHT:
            case PTZ_DOWN_LEFT:
            case PTZ_DOWN_RIGHT:
                // Pan/tilt stop keeps the fixed first byte and sets the direction byte to 0.
                data[0] = 0x32;
                data[1] = 0;
                length = 2;
                terminalId = UVC_EXTENSION_UNIT_ID;
                request = XU_CONTROL_PTZ_CONTROL;
                break;
            case ZOOM_DEC:
            case ZOOM_ADD:
                // All three bytes zero means zoom direction 0, which stops zooming under the
                // standard relative control.
                data[0] = 0;
                data[1] = 0;
                data[2] = 0;
                length = 3;
                terminalId = UVC_CAMERA_TERMINAL_ID;
                request = UVC_CT_ZOOM_RELATIVE_CONTROL;
                break;
        }

        if (request == 0) {
            return -1;
        }
        return setParameters(terminalId, request, data, length);
    }

    /**
     * eg:
     *      setVideoFlip(0);
     *      setVideoFlip(1);
     * @param cmd 0: normal  1: vertical  2: horizontal  3: vertical & horizontal
     */
    public int setVideoFlip(byte cmd) {
        // One-byte payload holding the flip mode, which must be 0..3.
        byte[] flipCmd = new byte[1];
        if (cmd < 0 || cmd > 3) {
            throw new IllegalArgumentException("the flip type must be between 0 and 3.");
        }
        flipCmd[0] = cmd;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_FLIP, flipCmd, flipCmd.length);
    }

    /**
     * eg:
     *      getCameraVersion()
     * @return three version entries, each "S-" or "SVa.b.c yyyy-m-d"; null on failure
     */
    public String getCameraVersion() {
        // Relies on native code returning at least 22 bytes for the 22-byte request, because
        // indexes up to 21 are read. Byte 0 is not used. A thrown exception or a null result both
        // give null.
        byte[] version;
        StringBuilder builder;

        try {
            version = getParameters(XU_CONTROL_UPDATE, 22);
        } catch (Exception e) {
            Log.e(TAG, "get version failed");
            return null;
        }

        if (version != null) {
            builder = new StringBuilder();
            // Reads three 7-byte entries starting at offsets 1, 8 and 15. If an entry's first byte
            // is 0 it prints "S-"; otherwise it prints three version numbers, then a 16-bit value
            // built high byte first, then two more numbers. Example: bytes 0x01 and 0x02 combine
            // to 258. The entries are appended with no separator between them.
            if (version[1]== 0) {
                builder.append("S-");
            } else {
                builder.append(String.format("SV%d.%d.%d %d-%d-%d", version[1], version[2],
                        version[3], (((version[4] << 8)|version[5]&0xff)), version[6], version[7]));
            }

            if (version[8]== 0) {
                builder.append("S-");
            } else {
                builder.append(String.format("SV%d.%d.%d %d-%d-%d", version[8], version[9],
                        version[10], (((version[11] << 8)|version[12]&0xff)), version[13], version[14]));
            }

            if (version[15] == 0) {
                builder.append("S-");
            } else {
                builder.append(String.format("SV%d.%d.%d %d-%d-%d", version[15], version[16],
                        version[17], (((version[18] << 8)|version[19]&0xff)), version[20], version[21]));
            }

            return builder.toString();
        }
        return null;
    }

    /**
     * eg:
     *      sendUpgradeCmd();
     */
    public int sendUpgradeCmd() {
        // Empty payload; only the update selector is sent.
        byte[] dummy = new byte[0];
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_UPDATE, dummy, dummy.length);
    }

    /**
     * eg:
     *      setDefault()
     */
    public int setDefault() {
        // Single zero byte sent on the default-settings selector.
        byte[] dummy = new byte[1];
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_DEFAULTENV, dummy, dummy.length);
    }

    /**
     * No field is range-checked. year goes little-endian into two bytes (for example 0x1234
     * becomes 0x34, 0x12), followed by month, day, hour, minute and second, one byte each.
     */
    public int syncTime(int year, byte month, byte day, byte hour, byte minute, byte second) {
        byte [] timeInfo = new byte[7];
        timeInfo[0] = (byte) (year & 0xFF);
        timeInfo[1] = (byte) ((year >> 8) & 0xFF);
        timeInfo[2] = month;
        timeInfo[3] = day;
        timeInfo[4] = hour;
        timeInfo[5] = minute;
        timeInfo[6] = second;

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_TIME_SYNC, timeInfo, timeInfo.length);
    }

    /**
     * One-byte payload holding the mode, which must be 0..2.
     */
    public int setFocusMode(byte mode) {
        byte[] focusCmd = new byte[1];
        if (mode < 0 || mode > 2) {
            throw new IllegalArgumentException("the focus mode must be between 0 and 2.");
        }

        focusCmd[0] = mode;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_FOCUS_MODE, focusCmd, focusCmd.length);
    }

    /**
     * Preset payloads are [action, position], where action is 0 to set, 1 to clear (clearPreset)
     * and 2 to call (callPreset). Positions above 127 wrap to negative Java bytes but keep the
     * same bit pattern: 200 is stored as -56, which is 0xC8.
     */
    public int setPreset(int position) {
        byte[] preset = new byte[2];
        if (position < 0 || position > 255) {
            throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
        }
        preset[0] = 0;
        preset[1] = (byte)position;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, preset, preset.length);
    }

    public int clearPreset(int position) {
        byte[] preset = new byte[2];
        if (position < 0 || position > 255) {
            throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
        }
        preset[0] = 1;
        preset[1] = (byte)position;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, preset, preset.length);
    }

    public int callPreset(int position) {
        byte[] preset = new byte[2];
        if (position < 0 || position > 255) {
            throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
        }
        preset[0] = 2;
        preset[1] = (byte)position;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, preset, preset.length);
    }

    /**
     * Goes through the PTZ control selector with a 0 first byte and a key of MENU_SHOW (11) or
     * MENU_HIDE (12).
     */
    public int showInnerMenu(boolean show) {
        byte[] showMenu = new byte[2];
        byte key = show ? MENU_SHOW : MENU_HIDE;
        showMenu[0] = 0;
        showMenu[1] = key;
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PTZ_CONTROL, showMenu, showMenu.length);
    }

    /**
     * enable:  0, 1, 2, 3, 4, 5, 6, 7
     * fontSize: font size
     * color: color r, g ,b
     * position: position X,Y
     * message: URL-encoded text content
     * @return -1 if the message cannot be decoded
     */
    public int setStringOSD(byte enable, int fontSize, int r, int g, int b, int pX, int pY, String message) {
        // Fixed 53-byte payload: enable at byte 0, font size at byte 1, r, g and b at bytes 2..4,
        // X and Y at bytes 5 and 6, and the text from byte 7 on, with unused bytes left zero. The
        // full 53 bytes are always sent.
        byte[] OSDInfo = new byte[53];
        if (fontSize < 0 || fontSize > 164) {
            throw new IllegalArgumentException("the osd font size must be between 0 and 164.");
        }

        if (r < 0 || r > 256) {
            throw new IllegalArgumentException("the color R must be between 0 and 255.");
        }

        if (g < 0 || g > 256) {
            throw new IllegalArgumentException("the color G must be between 0 and 255.");
        }

        if (b < 0 || b > 256) {
            throw new IllegalArgumentException("the color B must be between 0 and 255.");
        }

        if (pY < 0 || pY > 250) {
            throw new IllegalArgumentException("the position Y must be between 0 and 250.");
        }

        if (pX < 0 || pX > 250) {
            throw new IllegalArgumentException("the position X must be between 0 and 250.");
        }

        if (message.getBytes().length > 46) {
            throw new IllegalArgumentException("The length of OSD string is less than 46.");
        }

        OSDInfo[0] = enable;
        // Values up to 255 keep their bit pattern when cast to byte; for example font size 164 is
        // stored as 0xA4.
        OSDInfo[1] = (byte)fontSize;
        OSDInfo[2] = (byte)r;
        OSDInfo[3] = (byte)g;
        OSDInfo[4] = (byte)b;
        OSDInfo[5] = (byte)pX;
        OSDInfo[6] = (byte)pY;

        try {
            // Uses the deprecated one-argument URLDecoder.decode, which decodes with the platform
            // default charset and turns '+' into a space, so "A%20B+C" becomes "A B C". An
            // IllegalArgumentException from a malformed escape returns -1 before anything is sent.
            message = URLDecoder.decode(message);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Encoded with the default charset. The text is copied as-is, without an added terminator
        // beyond the zero bytes that are already in the buffer.
        byte [] messageByte = message.getBytes();
        System.arraycopy(messageByte, 0, OSDInfo, 7, messageByte.length);
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_OSD_STRING, OSDInfo, OSDInfo.length);
    }

    /**
     * enable:  0, 1, 2, 3, 4, 5, 6, 7
     * fontSize: font size
     * color: color r, g, b
     * position: position X,Y
     */
    public int setDateOSD(byte enable, int fontSize, int r, int g, int b, int pX, int pY) {
        // Same first seven bytes and checks as setStringOSD but without text, sent on the date OSD
        // selector.
        byte[] OSDInfo = new byte[7];
        if (fontSize < 0 || fontSize > 164) {
            throw new IllegalArgumentException("the osd font size must be between 0 and 164.");
        }

        if (r < 0 || r > 256) {
            throw new IllegalArgumentException("the color R must be between 0 and 255.");
        }

        if (g < 0 || g > 256) {
            throw new IllegalArgumentException("the color G must be between 0 and 255.");
        }

        if (b < 0 || b > 256) {
            throw new IllegalArgumentException("the color B must be between 0 and 255.");
        }

        if (pY < 0 || pY > 250) {
            throw new IllegalArgumentException("the position Y must be between 0 and 250.");
        }

        if (pX < 0 || pX > 250) {
            throw new IllegalArgumentException("the position X must be between 0 and 250.");
        }

        OSDInfo[0] = enable;
        OSDInfo[1] = (byte)fontSize;
        OSDInfo[2] = (byte)r;
        OSDInfo[3] = (byte)g;
        OSDInfo[4] = (byte)b;
        OSDInfo[5] = (byte)pX;
        OSDInfo[6] = (byte)pY;

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_OSD_DATE, OSDInfo, OSDInfo.length);
    }

    /**
     * Fixed 53-byte payload: the given length at byte 0 and the command bytes from byte 1 on, with
     * the rest zero. The whole buffer is sent regardless of length. A command longer than 52 bytes
     * is rejected before copying.
     */
    public int sendUartCmd(byte length, byte[] cmd) {
        byte[] sendUartMsg = new byte[53];
        sendUartMsg[0] = length;
        if ((cmd.length > sendUartMsg.length - 1) || (length > sendUartMsg.length-1)) {
            throw new IllegalArgumentException("The length of uart command is less than 52.");
        }
        System.arraycopy(cmd, 0, sendUartMsg, 1, cmd.length);
        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_UART_CMD, sendUartMsg, sendUartMsg.length);
    }

    /**
     * id:
     *      /0-Exposure Mode Numbers
     *      /1-Exposure Compensation
     *      /2-Backlight
     *      /3-Anti-flicker
     *      /4-Gain Limit
     *      /5-DRC
     *      /6-White Balance Mode
     *      /7-Saturation
     *      /8-Hue
     *      /9-Awb Sensitive Tuning
     *      /10-Red Gain Tuning
     *      /11-Blue Gain Tuning
     *      /12-Luminance
     *      /13-Contrast
     *      /14-Sharpness
     *      /15-Gamma
     *      /16-DCI
     *      /17-LDC
     *      /18-BW Mode
     *      /19-Flip Horizontal
     *      /20-Flip Vertical
     *      /21-2D_NR
     *      /22-3D_NR
     *      /23-Hot Pixel
     *      /24-Style
     */
    public int setISP(byte id, int cmd) {
        // The 16-byte payload carries the id at byte 0 and the low three bytes of cmd
        // little-endian at bytes 1..3, with bytes 4..15 zero. Example: 70000 (0x011170) gives
        // 0x70, 0x11, 0x01, and -1 gives 0xFF, 0xFF, 0xFF.
        byte [] data = new byte[16];

        data[0] = id;
        data[1] = (byte) (cmd & 0xFF);
        data[2] = (byte) ((cmd >> 8) & 0xFF);
        data[3] = (byte) ((cmd >> 16) & 0xFF);

        return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ISP, data, data.length);
    }

    public byte[] getISP() {
        try {
            // Asks native code for 16 bytes on the ISP selector. Any exception is printed and
            // turned into null.
            return getParameters(XU_CONTROL_ISP, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fixed 8-byte sequence in which only byte 6 depends on type (0 gives 0x00, 1 gives
     * 0x02, 2 gives 0x03). It is sent through sendUartCmd with length 8, so it ends up at bytes
     * 1..8 of that method's 53-byte buffer.
     */
    public int setFocusByManual(byte type) {
        byte[] cmd = new byte[8];
        if (type < 0 || type > 2) {
            throw new IllegalArgumentException("the type must be between 0 and 2.");
        }

        cmd[0] = (byte) 0x13;
        cmd[1] = (byte) 0x08;
        cmd[2] = (byte) 0x81;
        cmd[3] = (byte) 0x01;
        cmd[4] = (byte) 0x04;
        cmd[5] = (byte) 0x08;
        if (type == 0) {
            cmd[6] = (byte) 0x00;
        } else if (type == 1) {
            cmd[6] = (byte) 0x02;
        } else {
            cmd[6] = (byte) 0x03;
        }

        cmd[7] = (byte) 0xFF;

        return sendUartCmd((byte)cmd.length, cmd);
    }

    /**
     * Each setter from here down is setISP with a fixed id that follows the numbered list on
     * setISP. For example, setContrast uses 0x0d (13) and setStyle uses 0x18 (24). Their values
     * are passed through unchecked, and only the low 24 bits are sent.
     */
    public int setExposureMode(int mode) {
        return setISP((byte) 0x00, mode);
    }

    public int setExpComp (int expComp) {
        return setISP((byte) 0x01, expComp);
    }

    public int setBacklight(int mode) {
        return setISP((byte) 0x02, mode);
    }

    public int setAntiflicker(int frequency) {
        return setISP((byte) 0x03, frequency);
    }

    public int setGainLimit(int gainLimit) {
        return setISP((byte) 0x04, gainLimit);
    }

    public int setDRC(int mode) {
        return setISP((byte) 0x05, mode);
    }

    public int setWhiteBalanceMode(int mode) {
        return setISP((byte) 0x06, mode);
    }

    public int setSaturation(int num) {
        return setISP((byte) 0x07, num);
    }

    public int setHue(int num) {
        return setISP((byte) 0x08, num);
    }

    public int setAwbSens(int num) {
        return setISP((byte) 0x09, num);
    }

    public int setRedGainTuning(int num) {
        return setISP((byte) 0x0a, num);
    }

    public int setBlueGainTuning(int num) {
        return setISP((byte) 0x0b, num);
    }

    public int setLuminance(int num) {
        return setISP((byte) 0x0c, num);
    }

    public int setContrast(int num) {
        return setISP((byte) 0x0d, num);
    }

    public int setSharpness(int num) {
        return setISP((byte) 0x0e, num);
    }

    public int setGamma(int num) {
        return setISP((byte) 0x0f, num);
    }

    public int setDCI(int num) {
        return setISP((byte) 0x10, num);
    }

    public int setLDC(int num) {
        return setISP((byte) 0x11, num);
    }

    public int setBWMode(int num) {
        return setISP((byte) 0x12, num);
    }

    /**
     * These flip setters go through the ISP selector with ids 19 and 20, which is a separate path
     * from setVideoFlip and its XU_CONTROL_FLIP selector.
     */
    public int setFlipHorizontal(int num) {
        return setISP((byte) 0x13, num);
    }

    public int setFlipVertical(int num) {
        return setISP((byte) 0x14, num);
    }

    /**
     * Noise-reduction ids 21 (2D) and 22 (3D); as with the setters above, the value is forwarded
     * unchecked.
     */
    public int set2DNR(int num) {
        return setISP((byte) 0x15, num);
    }

    public int set3DNR(int num) {
        return setISP((byte) 0x16, num);
    }

    public int setHotPixel(int num) {
        return setISP((byte) 0x17, num);
    }

    public int setStyle(int num) {
        return setISP((byte) 0x18, num);
    }

    static {
        // Runs once when the class is loaded, before any constructor. native_init must follow
        // loadLibrary, because the native method cannot be bound until the library is loaded.
        Log.e("jni", "System.loadLibrary     uvc-raldatro-jni");
        System.loadLibrary("uvc-raldatro-jni");
        native_init();
    }
}

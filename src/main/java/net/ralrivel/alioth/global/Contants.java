/*
 * Shared constants: request codes used to match activity and permission results, plus broadcast
 * action names and a permission string.
 */
package net.ralrivel.alioth.global;

/**
 * 请求码与广播相关的常量
 *
 */
public class Contants {

    /**
     * Broadcast action strings; sender and receiver must use the same constant for a match.
     */
    public static final String CLOSE_SINGLE_WEBACTIVITY = "close_single_webactivity";

    public static final String BROADCAST_LEAVE_V2_LIVE = "leave_v2_live";

    /**
     * Codes are hexadecimal and written in step, so 0x1009 (4105) is followed by 0x1010 (4112),
     * leaving 0x100A to 0x100F unused.
     */
    public static final int PLAY_CAMERA_CODE_HOME_SCAN = 0x1000;
    public static final int PLAY_CAMERA_CODE_SCAN = 0x1001;
    public static final int PLAY_CAMERA_CODE_FOR_CAMERA = 0x1002;
    public static final int REQUEST_CODE_SELECT_IMG = 0x1003;
    public static final int REQUEST_CODE_LOCATION = 0x1004;
    public static final int REQUEST_CODE_HOME_SCAN = 0x1005;
    public static final int REQUEST_CODE_SIGN_SCAN = 0x1006;
    public static final int PLAY_CAMERA_CODE_V2_LIVE = 0x1007;
    /**
     * Written in decimal, so 1001 differs from PLAY_CAMERA_CODE_SCAN, 0x1001, which is 4097.
     */
    public static final int REQUEST_CODE_CACHE_EXTERNAL_STORAGE = 1001;
    public static final int RECORD_AUDIO_CODE = 0x1008;
    public static final int REQUEST_UPLOAD_SELECT_VIDEO_CODE = 0x1009;
    public static final int REQUEST_UPLOAD_SELECT_VIDEO_ALBUM_CODE = 0x1010;
    public static final int REQUEST_UPLOAD_SELECT_VIDEO_CAMERA_CODE = 0x1011;
    public static final int REQUEST_UPLOAD_VIDEO_CODE = 0x1012;
    public static final int REQUEST_UPLOAD_PPT_CODE = 0x1013;
    public static final int REQUEST_WRITE_IMAGE_FILE = 0x1014;
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x1015;
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x1016;

    //发送广播的权限信息
    public static final String SEND_BROADCAST_PERMISSION = "com.android.send.broadcast.alioth";
}

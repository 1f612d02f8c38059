/*
 * Static app-wide settings: a debug flag, names and keys, database name and version, request
 * format, and external-storage folders under /alioth.
 */
package net.ralrivel.alioth.global;

import android.os.Environment;

public class Configs {
    /**
     * Public and non-final, so any code can change these at run time and every reader sees the new
     * value.
     */
    public static boolean debug = true;
    public static String appName = "alioth";
    public static String userInfoPreference = "userInfo";
    public static String platform = "student-android";
    public static String VERSION_1 = "1.0";
    public static String VERSION_2 = "2.0";
    public static String VERSION_3 = "3.0";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String desKey = "YOUR_DES_KEY";
    public static String DATABASENAME = "dayi_im_database";
    public static int DATABASENAMEVERSION = 1;
    public static String FORMAT = "json";
    /**
     * Each path is built once when the class loads by appending to the external storage root, and
     * ends with a slash so a file name can be added directly.
     */
    public static String VOICE_LOCAL_TEMP_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/notice/voice/local/temp/";
    public static String VOICE_LOCAL_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/notice/voice/local/";
    public static String VOICE_DOWNLOAD_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/notice/voice/download/";
    public static String NOTICE_FILE_LOCAL_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/notice/file/";
    public static String DATABASE_LOCAL_IMAGES_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/database/images/";
    public static String DATABASE_LOCAL_FILES_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/database/files/";
    public static String STUDY_LOCAL_FILES_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/study/files/";
    /**
     * 老师端视频预览下载路径
     */
    public static String TUTOR_TEACHER_PREVIEW_FILES_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/teacher/preview/files/";
    public static String IMAGE_LOCAL_FILES_SAVE_PATH = Environment.getExternalStorageDirectory() + "/alioth/image/files/";

}

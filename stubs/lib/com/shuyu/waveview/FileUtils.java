/*
 * Stand-in for the waveview library's file helper (com.shuyu.waveview), which no registry serves:
 * the folder recordings go to, and deleting one.
 */
package com.shuyu.waveview;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/waveview/record/";
    }

    public static void deleteFile(String path) {
        if (path != null && path.length() > 0) {
            new File(path).delete();
        }
    }
}

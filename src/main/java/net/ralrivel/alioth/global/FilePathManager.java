/*
 * Builds an app storage tree, a base folder with video, image, doc and other subfolders, placed on
 * external storage under a folder named after the package when it is mounted, or in the app's
 * internal files dir otherwise. Every getter creates any missing folders before returning its
 * File.
 */
package net.ralrivel.alioth.global;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * App文件存储路径
 * 
 */
public class FilePathManager {
    private static FilePathManager INSTANCE;

    /* 根目录 */
    private File mBaseFile;
    /* 视频目录 */
    private File mVideoFile;
    /* 图片目录 */
    private File mImageFile;
    /* 文档目录 */
    private File mDocFile;
    /* 其他目录*/
    private File mOtherFile;

    public static final String VIDEO_FILE_URI_PATH = "/video";

    public static final String IMAGE_FILE_URI_PATH = "/image";

    public static final String DOC_FILE_URI_PATH = "/doc";

    public static final String OTHER_FILE_URI_PATH = "/other";

    public static FilePathManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FilePathManager();
        }
        return INSTANCE;
    }

    private FilePathManager() {
        try {
            // Storage state is checked once, in the private constructor; a later change does not
            // move the paths.
            String filePath = "";
            // 若外部存储可用，则使用外部存储目录，否则使用应用内部目录
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Uses a folder named after the package name under the storage root.
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + VolcanoApplication.getInstance().getPackageManager()
                        .getPackageInfo(VolcanoApplication.getInstance().getPackageName(), 0).packageName;
            } else {
                filePath = VolcanoApplication.getInstance().getFilesDir().getAbsolutePath();
            }
            mBaseFile = new File(filePath);
            // Subfolder paths are plain string joins, e.g. a base of /x/pkg gives /x/pkg/video.
            mVideoFile = new File(filePath + VIDEO_FILE_URI_PATH);
            mImageFile = new File(filePath + IMAGE_FILE_URI_PATH);
            mDocFile = new File(filePath + DOC_FILE_URI_PATH);
            mOtherFile = new File(filePath + OTHER_FILE_URI_PATH);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * mkdir creates one level only, so the base must be made first for the subfolders to be
     * created.
     */
    public void mkDirFilePath() {
        if (!mBaseFile.exists())
            mBaseFile.mkdir();
        if (!mVideoFile.exists())
            mVideoFile.mkdir();
        if (!mImageFile.exists())
            mImageFile.mkdir();
        if (!mDocFile.exists())
            mDocFile.mkdir();
        if (!mOtherFile.exists())
            mOtherFile.mkdir();
    }

    public File getBaseFile() {
        mkDirFilePath();
        return mBaseFile;
    }

    public File getImageFile() {
        mkDirFilePath();
        return mImageFile;
    }

    public File getVideoFilePath() {
        mkDirFilePath();
        return mVideoFile;
    }

    public File getDocFile() {
        mkDirFilePath();
        return mDocFile;
    }

    public File getOtherFile() {
        mkDirFilePath();
        return mOtherFile;
    }

    /**
     * Names a file by current time in milliseconds, e.g. 123456 with "mp4" gives "123456.mp4"; no
     * dot is stripped from fileType, so ".mp4" would give "123456..mp4".
     */
    public static String getRandomFileName(String fileType) {
        return System.currentTimeMillis() + "." + fileType;
    }
}

/*
 * Fetches one URL over HttpURLConnection and writes the body to saveDir plus the given name.
 * downAndSavefile runs save on a new thread and reports through a Message sent to the handler, so
 * the result arrives on the handler's thread. Each call starts its own thread.
 */
package net.ralrivel.lib.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one address into a folder on a thread of its own. The handler gets a Message with
 * arg1 DOWNLOAD_RESULT, obj the file name, and arg2 0 when the file is saved or -1 when it is not.
 */
public class HttpDownLoadUtil {
    /**
     * Marker placed in arg1 so the handler can tell this message apart from others it receives.
     */
    public static final int DOWNLOAD_RESULT = 629145;
    private final String url;
    private final String saveDir;

    /**
     * @param saveDir ends with a separator; the file is saved as saveDir + fileName
     */
    public HttpDownLoadUtil(String url, String saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }

    public void downAndSavefile(final String fileName, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(handler);
                msg.arg1 = DOWNLOAD_RESULT;
                msg.obj = fileName;
                msg.arg2 = save(fileName) ? 0 : -1;
                msg.sendToTarget();
            }
        }).start();
    }

    private boolean save(String fileName) {
        File file = new File(saveDir + fileName);
        // Creates any missing folders above the file before the file is opened for writing.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 20 seconds: one for connecting, and one for each wait on incoming
            // data.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Any status other than 200 fails before the file is opened, so no file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes a partly written file, so a failed download leaves nothing behind under that
            // name.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

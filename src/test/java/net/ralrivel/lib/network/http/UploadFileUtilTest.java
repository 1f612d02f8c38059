/*
 * Uploads a file through UploadFileUtil's multipart path and collects every Message it posts to a
 * main-looper handler. Progress messages come first, then one final message with what 0 that
 * carries the parsed UploadEntity. The test then finds the stored copy in the server data folder,
 * compares its bytes with the original and deletes it.
 */
package net.ralrivel.lib.network.http;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrivel.alioth.entity.UploadEntity;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadFileUtilTest {
    @Rule
    public PlatformRule platform = new PlatformRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void multipartUploadReportsProgressThenTheStoredFilesAddress() throws Exception {
        File record = folder.newFile("record.mp3");
        // Each byte holds the low 8 bits of its index, so the values cycle 0 to 255. A shifted or
        // truncated upload then fails the byte comparison at the end.
        byte[] bytes = new byte[50000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(record.toPath(), bytes);
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies each message, since the original is recycled once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("tenantCode", "lzu");

        // The 1 passed here comes back as arg1 of both the progress messages and the result
        // message.
        UploadFileUtil.getInstance().AsyncUpload(RuntimeEnvironment.getApplication(), "file", record, params,
                "http://test-server.example/upload", handler, 1, UploadEntity.class, null, "multipart/form-data", true);
        // Waits until the latest message has what 0, which is the result. Every earlier message is
        // a progress report.
        idleUntil(() -> !messages.isEmpty() && messages.get(messages.size() - 1).what == 0);

        long sent = 0;
        for (Message progress : messages.subList(0, messages.size() - 1)) {
            assertEquals(UploadFileUtil.UPLOAD_PROGRESS_RESULT, progress.what);
            // Only reports whose totalSize exceeds the 50000 file bytes are checked. Those count
            // the whole multipart body, headers and boundaries included, and their currentSize
            // must never go down.
            if (progress.getData().getLong("totalSize") > bytes.length) {
                assertTrue(progress.getData().getLong("currentSize") >= sent);
                sent = progress.getData().getLong("currentSize");
                assertEquals(1, progress.arg1);
            }
        }
        // The last counted currentSize exceeds 50000, so sending was reported past the file's own
        // bytes, through the body's framing.
        assertTrue(sent > bytes.length);
        Message result = messages.get(messages.size() - 1);
        assertEquals(1, result.arg1);
        assertEquals(0, result.arg2);
        String url = ((UploadEntity) result.obj).getUrl();
        // The stored name is some prefix, an underscore, then the uploaded file's name.
        assertTrue(url, url.startsWith("http://test-server.example/upload/") && url.endsWith("_record.mp3"));
        // The last segment of the returned address names the file under the data folder's upload
        // directory. That file is deleted afterwards because TemporaryFolder does not clean it up.
        File stored = new File(PlatformRule.DATA, "upload/" + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
        stored.delete();
    }
}

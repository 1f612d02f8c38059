/*
 * Sends HttpUtil's asynchronous router requests to the server from PlatformRule and reads what
 * comes back on the main looper. Results arrive in one of two ways. sendAsyncPostRequest calls the
 * CommonServiceCallback, which stores the message and data in answer. sendAsyncRequest sends a
 * Message to handler, which keeps a copy in reply. Each test sends, pumps the looper with
 * idleUntil until its slot is filled, then checks codes and data. JUnit builds a new instance per
 * test, so every test starts with empty slots.
 */
package net.ralrivel.lib.network.http;

import static net.ralrivel.stub.platform.PlatformRule.ROUTER;
import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static net.ralrivel.stub.platform.PlatformRule.signed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.alioth.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Rule
    public PlatformRule platform = new PlatformRule();

    /**
     * Slot 0 holds the HttpMessage from either callback method. Slot 1 holds the parsed data and
     * stays null when onFailure runs.
     */
    private final Object[] answer = new Object[2];
    private final CommonServiceCallback callback = new CommonServiceCallback() {
        @Override
        public void onSuccess(String method, Map<String, String> params, HttpMessage message, Object data) {
            answer[0] = message;
            answer[1] = data;
        }

        @Override
        public void onFailure(String method, HttpMessage message) {
            answer[0] = message;
        }
    };
    private final Message[] reply = new Message[1];
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the delivered message
            // after handleMessage returns.
            reply[0] = Message.obtain(msg);
        }
    };

    @Test
    public void signedCourseRequestAnswersTheCallbackWithTheEntity() throws Exception {
        HttpUtil.sendAsyncPostRequest(ROUTER, Urls.USER_COURSEINFO_URI,
                signed(Urls.USER_COURSEINFO_URI, "courseVersionId", "cv1", "userId", "u1"), callback, StudyCourseInfoDetailEntity.class);
        idleUntil(() -> answer[0] != null);

        // Code 0 marks success. The body was parsed into StudyCourseInfoDetailEntity, so the
        // resource id is reached through the first topic and its first video.
        assertEquals(0, ((HttpMessage) answer[0]).code);
        StudyCourseInfoDetailEntity course = (StudyCourseInfoDetailEntity) answer[1];
        assertEquals("r1", course.getTopicList().get(0).getVideoList().get(0).getResourceId());
    }

    @Test
    public void videoPathRequestAnswersTheHandler() throws Exception {
        // The what argument comes back unchanged in arg1. The TypeToken makes the data a HashMap
        // from resource id to playlist address.
        HttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, ROUTER, 589896,
                signed(Urls.FIND_COURCSE_VIDEO_PATH, "resourceIds", "[\"r1\",\"unknown\"]"), handler, new TypeToken<HashMap<String, String>>() {});
        idleUntil(() -> reply[0] != null);

        assertEquals(589896, reply[0].arg1);
        assertEquals(0, reply[0].arg2);
        HashMap<?, ?> paths = (HashMap<?, ?>) reply[0].obj;
        assertEquals("http://test-server.example/video/lesson1/index.m3u8", paths.get("r1"));
        // Only r1 is known to the server, so the unknown id is left out of the map instead of
        // being mapped to an empty value.
        assertEquals(1, paths.size());
    }

    @Test
    public void forgedSignComesBackAsTheServersCodeAndMessage() throws Exception {
        HashMap<String, String> params = signed(Urls.USER_COURSEINFO_URI, "courseVersionId", "cv1");
        // A value changed after signing no longer matches the sign computed over cv1.
        params.put("courseVersionId", "cv2");
        HttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, ROUTER, 589908, params, handler, StudyCourseInfoDetailEntity.class);
        idleUntil(() -> reply[0] != null);

        // arg2 carries the server's own error code and obj carries its message text. The params
        // that were sent come back in the message's data bundle under params.
        assertEquals(2, reply[0].arg2);
        assertEquals("签名错误", reply[0].obj);
        assertEquals(params, reply[0].getData().getSerializable("params"));
    }

    @Test
    public void serverDownIsALocalFailure() throws Exception {
        // Stopping the server before sending makes the connection fail. HttpUtil reports that
        // locally as code 99, and the callback leaves the data slot null.
        platform.stop();
        HttpUtil.sendAsyncPostRequest(ROUTER, Urls.USER_COURSEINFO_URI, signed(Urls.USER_COURSEINFO_URI), callback, StudyCourseInfoDetailEntity.class);
        idleUntil(() -> answer[0] != null);

        assertEquals(99, ((HttpMessage) answer[0]).code);
        assertNull(answer[1]);
    }
}

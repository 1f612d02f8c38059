/*
 * Checks AliothHttpUtil against the stub platform provided by PlatformRule. The util's base URL
 * must be the rule's router, and signed request parameters carry the app's tenant code. An
 * asynchronous POST for course info answers a Handler on the main looper with the parsed entity. A
 * second test takes the network away and expects the GET callback to fail before the call returns,
 * with code -1 and the no-network message.
 */
package net.ralrivel.alioth.module.common;

import static net.ralrivel.stub.platform.PlatformRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.alioth.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.lib.network.http.CommonServiceCallback;
import net.ralrivel.lib.network.http.HttpMessage;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs once AliothApplication builds (the start layer): pom.xml's testExcludes holds it until then.
 */
@RunWith(RobolectricTestRunner.class)
public class AliothHttpUtilTest {
    /**
     * The rule supplies the stub router compared below and the idleUntil helper used to wait for
     * the asynchronous reply.
     */
    @Rule
    public PlatformRule platform = new PlatformRule();

    @Test
    public void signedRequestReachesTheTenantsRouterAndAnswersWithTheEntity() throws Exception {
        // The one-element array lets the anonymous Handler hand the reply out. Message.obtain(msg)
        // keeps a copy because the looper recycles the original once handleMessage returns.
        final Message[] reply = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("courseVersionId", "cv1");
        params.put("userId", "u1");
        // The request carries a null trainId, and both signing and posting are expected to go
        // through with it.
        params.put("trainId", null);

        assertEquals(PlatformRule.ROUTER, AliothHttpUtil.URL);
        // signed for the app's own tenant
        assertEquals("lzu", AliothHttpUtil.getRequestParams(Urls.USER_COURSEINFO_URI, Configs.VERSION_1, params, null).get("tenantCode"));
        // The number given here comes back as arg1 of the reply, and arg2 is expected to be 0 on
        // this successful call.
        AliothHttpUtil.sendAsyncPostRequest(Urls.USER_COURSEINFO_URI, Configs.VERSION_1, params, handler, 589908, StudyCourseInfoDetailEntity.class);
        idleUntil(() -> reply[0] != null);

        assertEquals(589908, reply[0].arg1);
        assertEquals(0, reply[0].arg2);
        // obj already holds the parsed StudyCourseInfoDetailEntity, and its first topic name comes
        // from the stub's data.
        assertEquals("第一章", ((StudyCourseInfoDetailEntity) reply[0].obj).getTopicList().get(0).getName());
    }

    @Test
    public void withoutANetworkTheCallbackFailsAtOnceWithCodeMinusOne() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        final HttpMessage[] failure = new HttpMessage[1];
        // Nothing idles after this call, so the asserts only pass if onFailure runs before
        // sendAsyncGetRequest returns.
        AliothHttpUtil.sendAsyncGetRequest(Urls.USER_COURSEINFO_URI, Configs.VERSION_1, null, new CommonServiceCallback() {
            @Override
            public void onSuccess(String method, Map<String, String> params, HttpMessage message, Object data) {
            }

            @Override
            public void onFailure(String method, HttpMessage message) {
                failure[0] = message;
            }
        }, StudyCourseInfoDetailEntity.class);

        assertEquals(-1, failure[0].code);
        assertEquals("网络连接失败，请检查网络设置", failure[0].message);
    }
}

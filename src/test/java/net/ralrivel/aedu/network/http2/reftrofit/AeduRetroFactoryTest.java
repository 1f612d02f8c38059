/*
 * Sends a signed form POST through a Retrofit service that AeduRetroFactory builds for the local
 * Router interface, and checks that the answer reaches an AeduBaseObserver as a success entity.
 * The entity must have code 0 and map resource r1 to the expected video address. PlatformRule
 * serves the request while the test runs.
 */
package net.ralrivel.aedu.network.http2.reftrofit;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import net.ralrivel.aedu.entity.AeduBaseEntity;
import net.ralrivel.aedu.rxjava.AeduBaseObserver;
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class AeduRetroFactoryTest {
    @Rule
    public PlatformRule platform = new PlatformRule();

    interface Router {
        @FormUrlEncoded
        @POST("router")
        Observable<AeduBaseEntity<HashMap<String, String>>> call(@FieldMap Map<String, String> params);
    }

    @Test
    public void retrofitCallBringsTheAnswerToTheObserver() {
        // A one-slot array is used because the anonymous observer can only capture effectively
        // final locals; it holds the entity on success or the message string on error.
        final Object[] answer = new Object[1];
        AeduRetroFactory.create("http://test-server.example/marsprovider/", Router.class)
                .call(PlatformRule.signed(Urls.FIND_COURCSE_VIDEO_PATH, "resourceIds", "[\"r1\"]"))
                .subscribe(new AeduBaseObserver<HashMap<String, String>>() {
                    @Override
                    public void onHandleSuccess(AeduBaseEntity<HashMap<String, String>> data) {
                        answer[0] = data;
                    }

                    @Override
                    public void onHandleError(int code, String msg) {
                        answer[0] = msg;
                    }
                });

        // The assertions rely on the observer having run before subscribe returns. If
        // onHandleError ran instead, the slot holds a String and this cast fails with a
        // ClassCastException.
        AeduBaseEntity<?> entity = (AeduBaseEntity<?>) answer[0];
        assertEquals(0, entity.getCode());
        assertEquals("http://test-server.example/video/lesson1/index.m3u8", ((Map<?, ?>) entity.getData()).get("r1"));
    }
}

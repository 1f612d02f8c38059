/*
 * JUnit rule that owns the HTTP server for one test. before starts it on the data folder and after
 * stops it, while stop can be called earlier to test a server that is down. The static helpers
 * serve request tests: idleUntil pumps the main looper until an answer has arrived, and signed
 * builds router parameters with a valid sign.
 */
package net.ralrivel.stub.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.utils.SignUtils;

import org.junit.rules.ExternalResource;

/**
 * Runs the platform stand-in on port 80 with stubs/server/data for one test.
 */
public class PlatformRule extends ExternalResource {
    public static final String ROUTER = "http://test-server.example/marsprovider/router";
    public static final File DATA = new File("stubs/server/data");
    /**
     * Set only in before, so stop relies on the rule having started.
     */
    private PlatformServer server;

    @Override
    protected void before() throws Throwable {
        server = PlatformServer.start(80, DATA);
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper, where the HTTP clients post their answers, until done or 10 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline of 10000 ms from the first call.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer in time");
            }
            // Idling runs what the client threads have posted so far. The short sleep then gives
            // them time to post more without spinning.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The router's parameters for a method, signed the way AliothHttpUtil signs them.
     */
    public static HashMap<String, String> signed(String method, String... namesAndValues) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", Configs.APP_KEY);
        params.put("method", method);
        params.put("v", Configs.VERSION_1);
        // Seconds since the epoch, taken as milliseconds divided by 1000.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        // The sign is computed last, over every entry including the caller's, which may also
        // override appKey, method, v or timestamp. Any value changed afterwards no longer matches
        // it.
        params.put("sign", SignUtils.sign(params, null, Configs.SECRET_KEY));
        return params;
    }
}

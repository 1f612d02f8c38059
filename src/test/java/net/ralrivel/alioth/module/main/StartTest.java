/*
 * Drives the launch path end to end under Robolectric. After its delay, the splash screen starts
 * WebActivity, which loads the tenant's app address and registers a WebCallHandler as the page's
 * JavaScript interface. The test then answers one bridge call and checks that a failed page load
 * leaves the reload layout visible. Each step needs the one before it, because the WebActivity is
 * built from the intent that the splash screen started.
 */
package net.ralrivel.alioth.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import java.time.Duration;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.module.web.WebCallHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheTenantsWebAppWithItsBridge() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AliothApplication);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash hands over only after a delay. Idling 1100 ms of main-looper time lets its
        // posted task run, so that getNextStartedActivity then returns the intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // Setting up this activity makes it the app's main web activity, and it is that same
        // instance, not a copy.
        assertSame(web, AppContext.getInstance().getMainWebActivity());
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        assertEquals("http://test-server.example/aliothprovider/app/index.do?customerCode=landa&clientType=1",
                page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface(WebActivity.JS_INTERFACE_NAME) instanceof WebCallHandler);

        // the page calls a bridge handler; its answer goes back to the page's callback
        web.getWebView().send("getRuntimeEnvironment", "", "cb_0");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page as a loaded javascript: URL that calls _handleResponse with
        // the callback id and the JSON answer quoted as a string, which is why the inner quotes
        // are escaped twice.
        assertEquals("javascript:WebViewJavascriptBridge._handleResponse(\"cb_0\",\"{\\\"platform\\\": \\\"app\\\"}\")",
                page.getLastLoadedUrl());

        // without a network the page fails, then ends: the reload screen stays
        android.webkit.WebView view = (android.webkit.WebView) web.getWebView().getView();
        WebViewClient client = page.getWebViewClient();
        String url = "http://test-server.example/aliothprovider/app/index.do";
        // The client callbacks are called by hand in the order a real load takes: started, then
        // the host lookup error, then finished, so the error arrives inside the load it belongs
        // to.
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_no_network).getVisibility());
    }
}

/*
 * Exercises the calls the page makes into the app under Robolectric. Some are direct calls on the
 * WebCallHandler registered as the JavaScript interface. Others reach bridge handlers through
 * messages sent via the web view, and their answers come back as a loaded javascript: URL. Before
 * each test a fresh WebActivity is built and its web view shadow and interface are kept.
 * Afterwards the user, the main web activity, open activities and the recorded shares are cleared,
 * because all are reached statically and would carry into the next test. Cases cover device info,
 * the saved user, navigation, location and its permission round trip, and sharing.
 */
package net.ralrivel.alioth.module.web;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.InetAddress;

import net.ralrivel.alioth.Launcher;
import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.module.datumbase.DatumbaseActivity;
import net.ralrivel.alioth.module.study.CourseCacheActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The page's calls as it makes them: on the JavaScript interface WebActivity registers, and on
 * the bridge handlers through the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    /**
     * Fine location first, then coarse; the grant arrays in the location test follow this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;
    private WebActivity web;
    private ShadowWebView page;
    private WebCallHandler android;

    @Before
    public void openThePage() {
        app = RuntimeEnvironment.getApplication();
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
        page = shadowOf((android.webkit.WebView) web.getWebView().getView());
        android = (WebCallHandler) page.getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
    }

    @After
    public void reset() {
        UserManager.getInstance().setCurrentUser(null);
        AppContext.getInstance().setMainWebActivity(null);
        ActivityManager.getInstance().finishAllActivity();
        // ShareAction.SHARED is a static list; clearing it keeps the share test's count at its own
        // three.
        ShareAction.SHARED.clear();
    }

    /** The page calls a bridge handler; returns the answer loaded into the page. */
    private String bridge(String handler, String data) throws Exception {
        // Sends as the page would, with callback id "cb", then idles the main looper so the
        // handler runs and its answer is loaded.
        web.getWebView().send(handler, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        String prefix = "javascript:WebViewJavascriptBridge._handleResponse(\"cb\",", url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(prefix));
        // The answer is _handleResponse's second argument, a JSON string literal. Cutting off the
        // prefix and the closing ")" and parsing the rest inside [ ] unescapes it. For example,
        // "{\"platform\": \"app\"}" becomes {"platform": "app"}.
        return new JSONArray("[" + url.substring(prefix.length(), url.length() - 1) + "]").getString(0);
    }

    @Test
    public void infoAnswersEnvironmentVersionNetworkSpaceAndAddress() throws Exception {
        assertEquals(2, android.getEnvironment());
        assertEquals("{\"platform\": \"app\"}", bridge("getRuntimeEnvironment", ""));
        assertEquals("1.0", android.getLocalVersionCode());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
        // Available space is available blocks times block size, 40 × ShadowStatFs.BLOCK_SIZE; the
        // 100 total and 50 free blocks play no part.
        assertEquals(String.valueOf(40L * ShadowStatFs.BLOCK_SIZE), android.getDeviceAvailableSpace());

        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // netState answers "1" for an active Wi-Fi network, "2" for mobile and "0" when no network
        // is active.
        assertEquals("1", android.netState());
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", android.netState());
        shadowOf(net).setActiveNetworkInfo(null);
        assertEquals("0", android.netState());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The Wi-Fi address comes back under the key ipAdress, spelled exactly as the app answers
        // it.
        assertEquals("{\"ipAdress\":\"192.168.1.23\"}", bridge("getClientIP", ""));
    }

    @Test
    public void savedUserComesBackAndABrokenOneIsIgnored() throws Exception {
        android.saveUser("{\"userId\":\"u1001\",\"roleCode\":2}");
        assertEquals("u1001", UserManager.getInstance().getCurrentUser().getUserId());
        JSONObject user = new JSONObject(android.getUser());
        assertEquals("u1001", user.getString("userId"));
        assertEquals(2, user.getInt("roleCode"));

        // Truncated JSON is ignored, and the earlier user stays both in memory and in what getUser
        // returns.
        android.saveUser("{\"userId\":");
        assertEquals("u1001", UserManager.getInstance().getCurrentUser().getUserId());
        assertEquals("u1001", new JSONObject(android.getUser()).getString("userId"));

        // a new start holds no user in memory: the one the page saved is the current user
        UserManager.getInstance().setCurrentUser(null);
        assertEquals("u1001", UserManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void navigationReloadsOpensAddressesAndScreensAndCloses() {
        android.reload();
        // The shadow web view counts reload calls, so exactly one shows that reload reached the
        // view.
        assertEquals(1, page.getReloadInvocations());

        android.openUrl("http://test-server.example/a.html");
        // openUrl and openUrlInBroswer both start an ACTION_VIEW intent for the address rather
        // than loading it here.
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://test-server.example/a.html", outside.getDataString());
        android.openUrlInBroswer("http://test-server.example/b.html");
        assertEquals("http://test-server.example/b.html", shadowOf(app).getNextStartedActivity().getDataString());

        android.openUrlInWebview("http://test-server.example/c.html", "课程", true, "{\"trainId\":\"t1\"}");
        Intent inside = shadowOf(app).getNextStartedActivity();
        // openUrlInWebview starts WebActivity1 with the needTimer and extInfo extras, and that
        // activity, built from the intent, loads the address.
        assertEquals(WebActivity1.class.getName(), inside.getComponent().getClassName());
        assertTrue(inside.getBooleanExtra("needTimer", false));
        assertEquals("{\"trainId\":\"t1\"}", inside.getStringExtra("extInfo"));
        WebActivity1 second = Robolectric.buildActivity(WebActivity1.class, inside).setup().get();
        assertEquals("http://test-server.example/c.html",
                shadowOf((android.webkit.WebView) second.getWebView().getView()).getLastLoadedUrl());

        android.startCache();
        assertEquals(CourseCacheActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        android.startDatumbase();
        assertEquals(DatumbaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // no app here opens the address: the page's address is shown instead
        shadowOf(app).checkActivities(true);
        android.openUrl("http://test-server.example/d.html");
        assertEquals("http://test-server.example/d.html", ShadowToast.getTextOfLatestToast());

        android.closeCacheVideoPage();
        // closeCacheVideoPage finishes the activity that holds the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void locationAsksThePermissionThenAnswersTheDevicesFix() throws Exception {
        // placeDevice gives the emulated device a location whose latitude and longitude the
        // answers are compared with.
        Location device = Launcher.placeDevice(app);
        android.getLocation("onLocation");
        // Without permission, getLocation requests it with code 0x1004, and the answer waits for
        // onRequestPermissionsResult with that code.
        assertEquals(0x1004, shadowOf(web).getLastRequestedPermission().requestCode);
        web.onRequestPermissionsResult(0x1004, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // With both permissions denied, the named callback is called with null.
        assertEquals("javascript:onLocation(null)", page.getLastLoadedUrl());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location granted alone is enough. The callback gets latitude and longitude as a
        // JSON object.
        web.onRequestPermissionsResult(0x1004, LOCATION, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        String fix = new JSONObject().put("latitude", device.getLatitude()).put("longitude", device.getLongitude()).toString();
        assertEquals("javascript:onLocation(" + fix + ")", page.getLastLoadedUrl());
        // allowed now: the next call answers at once
        android.getLocation("again");
        assertEquals("javascript:again(" + fix + ")", page.getLastLoadedUrl());
    }

    @Test
    public void shareGoesToTheChosenPlatformAndTheBoardOffersAllFour() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.getWebView().send("shareAction", "{\"type\":1,\"link\":\"http://test-server.example/c.html\",\"name\":\"课程\","
                + "\"description\":\"第一章\",\"thumImage\":\"http://test-server.example/t.png\"}", "cb");
        web.getWebView().send("shareAction", "{\"type\":2,\"image\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAf"
                + "FcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}", "cb");
        // a type the app does not know shares nothing
        web.getWebView().send("shareAction", "{\"type\":7,\"link\":\"http://test-server.example/x.html\"}", "cb");
        // One idle handles all three messages in order. Only types 1 and 2 record a share.
        shadowOf(Looper.getMainLooper()).idle();
        android.sharedUrl("http://test-server.example/e.html");

        // Three shares: type 1, type 2 and sharedUrl; type 7 added none.
        assertEquals(3, ShareAction.SHARED.size());
        ShareAction card = ShareAction.SHARED.get(0);
        // Type 1 goes to WEIXIN_CIRCLE as a web card with the link, the name as title and the
        // thumbnail address.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, card.getPlatform());
        UMWeb web1 = (UMWeb) card.getMedia();
        assertEquals("http://test-server.example/c.html", web1.toUrl());
        assertEquals("课程", web1.getTitle());
        assertEquals("http://test-server.example/t.png", web1.getThumbImage().getSource());
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.get(1).getPlatform());
        // Type 2 goes to QQ as an image whose source is a Bitmap made from the data URL.
        assertTrue(((UMImage) ShareAction.SHARED.get(1).getMedia()).getSource() instanceof Bitmap);
        ShareAction board = ShareAction.SHARED.get(2);
        assertEquals("http://test-server.example/e.html", ((UMWeb) board.getMedia()).toUrl());
        // sharedUrl records a share board offering four platforms rather than sharing to one.
        assertEquals(4, board.getDisplayList().size());
    }
}

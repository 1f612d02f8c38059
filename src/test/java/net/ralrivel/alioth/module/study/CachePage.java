/*
 * Shared test helpers for the video cache. They open a WebActivity and log a user in through its
 * page interface, build the JSON chapter trees the page pushes, read back each video's download
 * state, and run the main looper until downloads settle. They also set the emulated network, press
 * dialog buttons and fetch addresses. Tests call open() first, then push() one or more courses,
 * then settled() before looking at files or screens. close() must run after each test, because the
 * download manager, database and user are reached through getInstance and the cache folder is on
 * disk, so none of them end with the activity.
 */
package net.ralrivel.alioth.module.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import net.ralrivel.alioth.db.base.DbOpenHelper;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.DownloadVideoManager;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.stub.platform.PlatformRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The web page's side of the video cache in tests: the WebCallHandler that a WebActivity built
 * by Robolectric holds as its JavaScript interface, with a user logged in through it.
 */
public class CachePage {
    /**
     * Every address is on the test server. The tests find LESSON1's files under index/ and
     * LESSON2's under lesson2/. MISSING names a playlist that leaves its video in state 4.
     */
    public static final String VIDEO = "http://test-server.example/video/";
    public static final String LESSON1 = VIDEO + "lesson1/index.m3u8";
    public static final String LESSON2 = VIDEO + "lesson2/lesson2.m3u8";
    public static final String MISSING = VIDEO + "lesson3/none.m3u8";

    public static WebCallHandler open() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebCallHandler page = (WebCallHandler) shadowOf((android.webkit.WebView) web.getWebView().getView())
                .getJavascriptInterface(WebActivity.JS_INTERFACE_NAME);
        // The cache calls need a logged-in user, and "u1" is the user id that push() passes along.
        page.saveUser("{\"userId\":\"u1\"}");
        return page;
    }

    /** One video of the chapter tree: id, resource id (null: none) and playlist address. */
    public static String video(String id, String resourceId, String url) {
        // Nothing is escaped, so ids and addresses must not contain quotes or backslashes. A null
        // resourceId leaves the key out rather than writing null. For example, video("v2", "r2",
        // LESSON2) gives name 第v2节 and courseActivityId cav2, which is the id the tests later look
        // up.
        return "{\"videoId\":\"" + id + "\",\"name\":\"第" + id + "节\",\"courseActivityId\":\"ca" + id + "\","
                + (resourceId == null ? "" : "\"resourceId\":\"" + resourceId + "\",") + "\"videoUrl\":\"" + url + "\"}";
    }

    /** The page pushes a course with its videos in a chapter and a sub-chapter. */
    public static boolean push(WebCallHandler page, String course, String courseVersionId, String first, String... more) {
        // The first video goes into the chapter's activityList and the rest into its single
        // sub-chapter under childrens, so both levels of the tree are read. The trailing arguments
        // are fixed: train "t1", customer code "landa", user "u1" and "1". The result is what
        // pushCacheInfo returns, which is true for a valid tree.
        return page.pushCacheInfo("[{\"name\":\"第一章\",\"activityList\":[" + first + "],\"childrens\":[{\"name\":\"第一节\","
                + "\"activityList\":[" + String.join(",", more) + "]}]}]", course, courseVersionId, "t1", "landa", "u1", "1");
    }

    /** videoId=download state of the course's videos, as the page reads them. */
    public static Map<String, String> states(WebCallHandler page, String courseVersionId) {
        // A TreeMap sorts by video id, so toString gives a fixed order such as {v1=3, v2=4} that
        // the tests compare as text.
        Map<String, String> states = new TreeMap<>();
        for (JsonElement e : JsonParser.parseString(page.getCacheInfo(courseVersionId)).getAsJsonArray()) {
            JsonObject video = e.getAsJsonObject();
            states.put(video.get("videoId").getAsString(), video.get("downLoadState").getAsString());
        }
        return states;
    }

    /** Runs the main looper until no video of the course waits or downloads. */
    public static Map<String, String> settled(WebCallHandler page, String courseVersionId) throws InterruptedException {
        PlatformRule.idleUntil(() -> {
            Map<String, String> states = states(page, courseVersionId);
            // An empty map does not count as settled, so the wait cannot end before the pushed
            // videos show up in getCacheInfo at all.
            return !states.isEmpty() && !states.containsValue("1") && !states.containsValue("2");
        });
        return states(page, courseVersionId);
    }

    public static File cached(String path) {
        // Paths are relative to the configured save folder, as in cached("lesson2/part1.ts");
        // cached("") is the folder itself.
        return new File(Configs.STUDY_LOCAL_FILES_SAVE_PATH + path);
    }

    /** Ends what the downloads left: the manager's tasks, the database, the user and the cache folder. */
    public static void close() {
        DownloadVideoManager.getInstance().removeAllTask();
        DownloadVideoManager.getInstance().removeAllData();
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
        UserManager.getInstance().setCurrentUser(null);
        // The whole save folder is deleted, so playlists and segments of every course go with it.
        CourseCacheActivity.deletefile(new File(Configs.STUDY_LOCAL_FILES_SAVE_PATH));
    }

    /** The network the device is on: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for none. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi entry is always registered, and it is connected only when type is TYPE_WIFI.
        // Code that asks for the Wi-Fi network by type therefore sees it as disconnected on mobile
        // data or with no network. For -1 no active network is set, and for TYPE_MOBILE a
        // connected network of that type is set.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(type == ConnectivityManager.TYPE_WIFI ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, type == ConnectivityManager.TYPE_WIFI);
        shadowOf(cm).setActiveNetworkInfo(type == -1 ? null : type == ConnectivityManager.TYPE_WIFI ? wifi
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Presses the first (1) or second (2) button of the dialog on the screen. */
    public static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button ids come from net.ralrivel.lib.R, not from the app's R. show() afterwards
        // lets any work the click posted run.
        dialog.findViewById(button == 1 ? net.ralrivel.lib.R.id.dialog_button1 : net.ralrivel.lib.R.id.dialog_button2).performClick();
        show();
    }

    /** Runs the main looper through the next frames, so lists lay out their rows. */
    public static void show() {
        // ListView creates its child views only during layout, so getChildAt returns nothing for
        // rows until the paused looper has run these 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Intent started(Class<?> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so non-matching starts ahead of
        // the match are dropped, and a later call finds only later starts. The result is null once
        // the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static byte[] get(String url) throws IOException {
        // Reads the whole body. It is used for both the test server's files and the local video
        // server's playlist and segments.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static String text(String url) throws IOException {
        // Decoded as UTF-8, so the playlist can be split into lines.
        return new String(get(url), StandardCharsets.UTF_8);
    }
}

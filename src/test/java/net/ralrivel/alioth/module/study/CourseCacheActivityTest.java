/*
 * Tests the cache screen as a user sees it. The page pushes courses, and downloads run against the
 * platform server until settled. CourseCacheActivity is then built from the intent the page's
 * startCache records, and its nested lists are read and clicked: one row per course, each holding
 * a list of video rows. The cases cover listing a finished video and playing it through the local
 * video server, failure and retry, starting everything only on Wi-Fi, and re-downloading or
 * deleting videos checked in edit mode. tearDown clears the static vueUrl and the cache after each
 * test.
 */
package net.ralrivel.alioth.module.study;

import static net.ralrivel.alioth.module.study.CachePage.LESSON1;
import static net.ralrivel.alioth.module.study.CachePage.LESSON2;
import static net.ralrivel.alioth.module.study.CachePage.cached;
import static net.ralrivel.alioth.module.study.CachePage.push;
import static net.ralrivel.alioth.module.study.CachePage.settled;
import static net.ralrivel.alioth.module.study.CachePage.show;
import static net.ralrivel.alioth.module.study.CachePage.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.file.Files;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.global.AppContext;
import net.ralrivel.alioth.module.web.WebActivity;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.alioth.webserver.LocalLoadVideoService;
import net.ralrivel.stub.platform.PlatformRule;
import net.ralrivel.stub.platform.PlatformServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
public class CourseCacheActivityTest {
    @Rule
    public PlatformRule platform = new PlatformRule();
    private WebCallHandler page;
    /**
     * Only failedDownloads sets this field, when it starts a server of its own. In other tests it
     * stays null, so tearDown stops it only when it exists.
     */
    private PlatformServer restarted;

    @After
    public void tearDown() {
        if (restarted != null) {
            restarted.stop();
        }
        // vueUrl is static and set by the play test; resetting it keeps other tests from building
        // play addresses out of it.
        AppContext.vueUrl = null;
        CachePage.close();
    }

    /** The page opens the cache screen. */
    private CourseCacheActivity screen() {
        // Registers 1000 blocks, of which 250 are free and available. The storage bar later reads
        // 25, that is 250 of 1000.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        // startCache only records an intent, so the activity is built from the intent
        // CachePage.started finds.
        page.startCache();
        CourseCacheActivity screen = Robolectric.buildActivity(CourseCacheActivity.class,
                CachePage.started(CourseCacheActivity.class)).setup().get();
        show();
        return screen;
    }

    /** The row of a course's video, and its view of the given id. */
    private static View row(CourseCacheActivity screen, int course, int video, int id) {
        ListView courses = (ListView) screen.findViewById(R.id.course_cache_lv);
        // Each course row holds its own ListView of videos. Indices count laid-out children, so
        // show() must have run before this is called.
        ListView videos = (ListView) courses.getChildAt(course).findViewById(R.id.video_name_lv);
        return videos.getChildAt(video).findViewById(id);
    }

    private static String state(CourseCacheActivity screen, int course, int video) {
        // finish_du_txt holds the row's state text. Tests compare it whole ("/已完成") or from the
        // second character onward ("下载失败").
        return ((TextView) row(screen, course, video, R.id.finish_du_txt)).getText().toString();
    }

    /** Two downloads that fail while the platform is away; it is back afterwards. */
    private void failedDownloads(String firstResource, String secondResource) throws Exception {
        // Stopping the platform makes every download fail, so both videos end in state 4. The
        // server is then started again on port 80 from the same data, so that a retry can succeed.
        platform.stop();
        push(page, "数学", "cv1", video("v1", firstResource, LESSON1), video("v2", secondResource, LESSON2));
        assertEquals("{v1=4, v2=4}", settled(page, "cv1").toString());
        restarted = PlatformServer.start(80, PlatformRule.DATA);
    }

    @Test
    public void cachedVideosAreListedByCourseAndAFinishedOnePlaysFromTheLocalServer() throws Exception {
        page = CachePage.open();
        push(page, "数学", "cv1", video("v1", "r1", LESSON1), video("v2", "r2", LESSON2));
        push(page, "物理", "cv2", video("v3", "r3", CachePage.MISSING));
        settled(page, "cv1");
        settled(page, "cv2");
        CourseCacheActivity screen = screen();

        // The 25 comes from the stats registered in screen(): 250 available out of 1000 blocks.
        assertEquals(25, ((ProgressBar) screen.findViewById(R.id.course_cache_progressbar)).getProgress());
        ListView courses = (ListView) screen.findViewById(R.id.course_cache_lv);
        assertEquals(2, courses.getChildCount());
        // The test does not assume the course order. It finds the 数学 row by its name, and the
        // other course is 1 - maths.
        int maths = "数学".equals(((TextView) courses.getChildAt(0).findViewById(R.id.course_cache_name_txt)).getText()) ? 0 : 1;
        // Video 1 of the maths course is v2 (LESSON2), which finished. The physics course's only
        // video, v3 on MISSING, failed.
        assertEquals("/已完成", state(screen, maths, 1));
        assertEquals("下载失败", state(screen, 1 - maths, 0).substring(1));
        courses.getChildAt(0).performClick();

        // the web app reported its address; a finished row opens its play page
        AppContext.vueUrl = "http://test-server.example/aliothprovider/app/#/course?id=cv1";
        row(screen, maths, 1, R.id.course_cache_lin).performClick();
        Intent play = CachePage.started(WebActivity.class);
        // The local address is built from the cached playlist's file path, and the play address
        // must end with it as localPath.
        String local = M3u8Util.getLocalPlayUrl(cached("lesson2/lesson2.m3u8").getPath());
        // The play address keeps vueUrl up to "#/" and then uses the cache-video-play-page route
        // with this video's ids: courseActivityId cav2, courseVersionId cv1 and the course name.
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").startsWith(
                "http://test-server.example/aliothprovider/app/#/cache-video-play-page?courseActivityId=cav2&courseVersionId=cv1&courseName=数学"));
        assertTrue(play.getStringExtra("url").endsWith("&localPath=" + local));

        // the play page loads in a WebActivity; WebActivity started the local video server
        WebActivity player = Robolectric.buildActivity(WebActivity.class, play).setup().get();
        assertEquals(play.getStringExtra("url"), shadowOf((android.webkit.WebView) player.getWebView().getView()).getLastLoadedUrl());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocalLoadVideoService.class.getName(), service.getComponent().getClassName());
        // Robolectric records startService without running it, so the service is created here from
        // that intent. destroy() in finally stops it even when an assertion fails, which frees
        // port 8080 for later tests.
        ServiceController<LocalLoadVideoService> server = Robolectric.buildService(LocalLoadVideoService.class, service).create();
        try {
            String playlist = CachePage.text(local);
            String segment = playlist.split("\n")[7];
            assertTrue(segment, segment.startsWith("http://127.0.0.1:8080/local_play_ts?localPath="));
            // Fetching that segment returns exactly the bytes of part1.ts in the platform's data,
            // so the segment was cached whole and is served unchanged.
            assertArrayEquals(Files.readAllBytes(PlatformRule.DATA.toPath().resolve("video/lesson2/part1.ts")), CachePage.get(segment));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void aSegmentWhoseServerIsAwayFailsItsVideo() throws Exception {
        page = CachePage.open();
        push(page, "数学", "cv1", video("v1", "r1", CachePage.VIDEO + "lesson4/away.m3u8"));
        // settled() has to return here, so a segment that cannot be fetched must leave its video
        // in state 4 rather than waiting.
        assertEquals("{v1=4}", settled(page, "cv1").toString());
    }

    @Test
    public void aFailedVideoIsDownloadedAgainAndItsRowRefreshed() throws Exception {
        page = CachePage.open();
        failedDownloads("r1", "r2");
        CourseCacheActivity screen = screen();
        assertEquals("下载失败", state(screen, 0, 0).substring(1));

        // With Wi-Fi set, clicking the failed row and pressing the first button downloads only
        // that row's video. v1 reaches 3 while v2 stays at 4.
        CachePage.network(ConnectivityManager.TYPE_WIFI);
        row(screen, 0, 0, R.id.course_cache_lin).performClick();
        CachePage.answer(1);
        assertEquals("{v1=3, v2=4}", settled(page, "cv1").toString());
        // show() lets the refreshed row lay out again before its text is read.
        show();
        assertEquals("/已完成", state(screen, 0, 0));
        assertEquals("下载失败", state(screen, 0, 1).substring(1));
    }

    @Test
    public void startingAllDownloadsEveryUnfinishedVideoOnWifiOnly() throws Exception {
        page = CachePage.open();
        // Null resource ids check that videos pushed without a resourceId are started too.
        failedDownloads(null, null);
        CourseCacheActivity screen = screen();

        // On mobile data the start-all button leaves both videos failed. The same click on Wi-Fi
        // downloads both.
        CachePage.network(ConnectivityManager.TYPE_MOBILE);
        screen.findViewById(R.id.course_cache_begin_txt).performClick();
        assertEquals("{v1=4, v2=4}", settled(page, "cv1").toString());

        CachePage.network(ConnectivityManager.TYPE_WIFI);
        screen.findViewById(R.id.course_cache_begin_txt).performClick();
        assertEquals("{v1=3, v2=3}", settled(page, "cv1").toString());
    }

    @Test
    public void checkedVideosAreDownloadedAgain() throws Exception {
        page = CachePage.open();
        push(page, "数学", "cv1", video("v1", "r1", LESSON1), video("v2", "r2", LESSON2));
        settled(page, "cv1");
        // Removing one segment of a finished video leaves its state at 3. Re-downloading the
        // checked videos must bring the file back.
        assertTrue(cached("lesson2/part1.ts").delete());
        CourseCacheActivity screen = screen();

        // The header's right button enters edit mode, where clicking a row checks it. Each click
        // is followed by show(), so the next row is read from the current layout.
        screen.findViewById(R.id.base_header_right_btn).performClick();
        show();
        row(screen, 0, 0, R.id.course_cache_lin).performClick();
        show();
        row(screen, 0, 1, R.id.course_cache_lin).performClick();
        screen.findViewById(R.id.course_cache_begin_txt).performClick();
        CachePage.answer(1);
        assertEquals("{v1=3, v2=3}", settled(page, "cv1").toString());
        assertTrue(cached("lesson2/part1.ts").isFile());
    }

    @Test
    public void checkedVideosAreDeletedWithTheirFiles() throws Exception {
        page = CachePage.open();
        push(page, "数学", "cv1", video("v1", "r1", LESSON1), video("v2", "r2", LESSON2));
        settled(page, "cv1");
        CourseCacheActivity screen = screen();

        screen.findViewById(R.id.base_header_right_btn).performClick();
        // With nothing checked, delete only shows a toast and removes nothing.
        screen.findViewById(R.id.course_cache_delete_iv).performClick();
        assertEquals("没有勾选任何内容", ShadowToast.getTextOfLatestToast());
        show();
        row(screen, 0, 0, R.id.course_cache_lin).performClick();
        screen.findViewById(R.id.course_cache_delete_iv).performClick();
        // Confirming removes v1's record and its index/ folder but keeps lesson2's files, so v2
        // becomes the list's first row.
        CachePage.answer(1);

        assertEquals("{v2=3}", CachePage.states(page, "cv1").toString());
        assertFalse(cached("index").exists());
        assertTrue(cached("lesson2/part1.ts").exists());
        assertEquals("第v2节", ((TextView) row(screen, 0, 0, R.id.video_cache_item_txt)).getText());
        // Nothing is checked after the delete, so starting only shows a toast.
        screen.findViewById(R.id.course_cache_begin_txt).performClick();
        assertEquals("当前没有选中文件", ShadowToast.getTextOfLatestToast());
    }
}

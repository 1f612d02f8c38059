/*
 * Starts each of the two local video servers in Robolectric after the page has cached lesson 1,
 * and asks their play endpoint where a video should play from. A cached video is answered with its
 * local playlist, an uncached one with its platform address, and an address off the platform's
 * host with an empty answer. LocalLoadVideoService also serves local_play_m3u8 and local_play_ts,
 * and returns empty answers for files in the platform's data folder that lie outside the cache.
 */
package net.ralrivel.alioth.webserver;

import static net.ralrivel.alioth.module.study.CachePage.LESSON1;
import static net.ralrivel.alioth.module.study.CachePage.cached;
import static net.ralrivel.alioth.module.study.CachePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import net.ralrivel.alioth.module.study.CachePage;
import net.ralrivel.alioth.module.web.WebCallHandler;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoServersTest {
    /**
     * Both services are expected on loopback port 8080; the video server test asserts that
     * address.
     */
    private static final String PLAY = "http://127.0.0.1:8080/play?courseVersionId=cv1&";
    /**
     * videoPath is URL-encoded and, after VIDEO, asks the platform's play URL for resource r2.
     */
    private static final String DYNAMIC = "videoPath=" + CachePage.VIDEO + "play%3FresourceId%3Dr2";
    /** The same address, not on the platform's host. */
    private static final String ELSEWHERE = "videoPath=http%3A%2F%2F127.0.0.1%2Fvideo%2Fplay%3FresourceId%3Dr2";
    @Rule
    public PlatformRule platform = new PlatformRule();

    @After
    public void tearDown() {
        CachePage.close();
    }

    /** The page caches lesson 1 (v1, r1); lesson 2 (v2, r2) stays on the platform. */
    private static void cacheLesson1() throws Exception {
        WebCallHandler page = CachePage.open();
        CachePage.push(page, "数学", "cv1", CachePage.video("v1", "r1", LESSON1));
        CachePage.settled(page, "cv1");
    }

    @Test
    public void loadServerAnswersWhereAVideoPlaysFromAndServesOnlyTheCache() throws Exception {
        cacheLesson1();
        ServiceController<LocalLoadVideoService> service = Robolectric.buildService(LocalLoadVideoService.class).create();
        try {
            // A cached lesson is answered with a local_play_m3u8 address on port 8080 whose
            // localPath is the cached playlist.
            assertTrue(text(PLAY + "resourceId=r1&videoId=v1&" + DYNAMIC).endsWith(
                    ":8080/local_play_m3u8?localPath=" + cached("index/index.m3u8").getPath()));
            assertEquals(CachePage.VIDEO + "lesson2/lesson2.m3u8", text(PLAY + "resourceId=r2&videoId=v2&" + DYNAMIC));
            assertEquals("", text(PLAY + "resourceId=r2&videoId=v2&" + ELSEWHERE));
            // Paths in the platform's own data folder, not the cache, get an empty answer from
            // both local endpoints.
            assertEquals("", text("http://127.0.0.1:8080/local_play_ts?localPath="
                    + URLEncoder.encode(PlatformRule.DATA.getAbsolutePath() + "/video/lesson1/seg0.ts", "UTF-8")));
            assertEquals("", text("http://127.0.0.1:8080/local_play_m3u8?localPath="
                    + URLEncoder.encode(PlatformRule.DATA.getAbsolutePath() + "/video/lesson1/index.m3u8", "UTF-8")));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void videoServerAnswersWhereAVideoPlaysFrom() throws Exception {
        cacheLesson1();
        ServiceController<LocalVideoService> service = Robolectric.buildService(LocalVideoService.class).create().startCommand(0, 1);
        try {
            // The server comes up asynchronously after startCommand, so the test waits for
            // isRunning before asking.
            PlatformRule.idleUntil(() -> LocalVideoServer.isRunning());
            assertEquals("127.0.0.1:8080", FileUtil.ip + ":" + FileUtil.port);
            // Unlike the load server, this one answers a cached lesson with the playlist's bare
            // path.
            assertEquals(cached("index/index.m3u8").getPath(), text(PLAY + "resourceId=r1&videoId=v1&" + DYNAMIC));
            assertEquals(CachePage.VIDEO + "lesson2/lesson2.m3u8", text(PLAY + "resourceId=r2&videoId=v2&" + DYNAMIC));
            assertEquals("", text(PLAY + "resourceId=r2&videoId=v2&" + ELSEWHERE));
        } finally {
            service.destroy();
        }
    }
}

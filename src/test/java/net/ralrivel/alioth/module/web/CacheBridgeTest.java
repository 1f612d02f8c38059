/*
 * Checks the cache calls the page makes on WebCallHandler, with no screen involved. Pushing a
 * course downloads its videos, and the cached files match the platform's. A course activity id
 * maps to its local play address, a malformed tree is refused, and clearing empties both the
 * records and the folder.
 */
package net.ralrivel.alioth.module.web;

import static net.ralrivel.alioth.module.study.CachePage.LESSON1;
import static net.ralrivel.alioth.module.study.CachePage.LESSON2;
import static net.ralrivel.alioth.module.study.CachePage.MISSING;
import static net.ralrivel.alioth.module.study.CachePage.cached;
import static net.ralrivel.alioth.module.study.CachePage.push;
import static net.ralrivel.alioth.module.study.CachePage.settled;
import static net.ralrivel.alioth.module.study.CachePage.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import net.ralrivel.alioth.module.study.CachePage;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.stub.platform.PlatformRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheBridgeTest {
    @Rule
    public PlatformRule platform = new PlatformRule();

    @After
    public void tearDown() {
        CachePage.close();
    }

    @Test
    public void thePagesCourseIsDownloadedAndItsPlayAddressesAnswered() throws Exception {
        WebCallHandler page = CachePage.open();
        assertTrue(push(page, "数学", "cv1", video("v1", "r1", LESSON1), video("v2", "r2", LESSON2), video("v3", "r3", MISSING)));

        // v3 points at MISSING and fails with 4, while v1 and v2 finish with 3.
        assertEquals("{v1=3, v2=3, v3=4}", settled(page, "cv1").toString());
        assertArrayEquals(Files.readAllBytes(PlatformRule.DATA.toPath().resolve("video/lesson2/part1.ts")),
                Files.readAllBytes(cached("lesson2/part1.ts").toPath()));
        assertTrue(cached("index/seg1.ts").isFile());
        // A finished video answers its local play address, and the failed cav3 answers null.
        assertEquals(M3u8Util.getLocalPlayUrl(cached("lesson2/lesson2.m3u8").getPath()), page.getCacheInfoByCourseActivityId("cav2"));
        assertNull(page.getCacheInfoByCourseActivityId("cav3"));
        // Malformed JSON makes pushCacheInfo return false, and the test expects it not to throw.
        assertFalse(page.pushCacheInfo("{not a tree", "数学", "cv1", "t1", "landa", "u1", "1"));
    }

    @Test
    public void clearingTheCacheDropsItsVideosAndFiles() throws Exception {
        WebCallHandler page = CachePage.open();
        push(page, "数学", "cv1", video("v1", "r1", LESSON1), video("v2", "r2", LESSON2));
        settled(page, "cv1");

        // clearCache drops the records, so getCacheInfo answers "[]", and it removes the save
        // folder itself.
        page.clearCache();
        assertEquals("[]", page.getCacheInfo("cv1"));
        assertFalse(cached("").exists());
    }
}

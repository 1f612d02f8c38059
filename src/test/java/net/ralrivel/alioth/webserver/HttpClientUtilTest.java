/*
 * Follows a video from its dynamic address to a segment through HttpClientUtil, against the server
 * that PlatformRule runs. simpleHttpGet returns the body as text, first the playlist address and
 * then the playlist itself. httpGet fetches one segment.
 */
package net.ralrivel.alioth.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ralrivel.stub.platform.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilTest {
    @Rule
    public PlatformRule platform = new PlatformRule();

    @Test
    public void dynamicVideoAddressResolvesToAPlaylistThatIsServed() throws Exception {
        String playlist = HttpClientUtil.simpleHttpGet("http://test-server.example/video/play?resourceId=r1").trim();
        assertEquals("http://test-server.example/video/lesson1/index.m3u8", playlist);

        String m3u8 = HttpClientUtil.simpleHttpGet(playlist);
        assertTrue(m3u8, m3u8.startsWith("#EXTM3U\n") && m3u8.contains("\nseg1.ts\n"));
        // httpGet hands back the response rather than text, so the segment's size is read from the
        // entity's content length.
        assertEquals(564, HttpClientUtil.httpGet("http://test-server.example/video/lesson1/seg1.ts").getEntity().getContentLength());
    }
}

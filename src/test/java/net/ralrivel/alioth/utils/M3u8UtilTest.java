package net.ralrivel.alioth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class M3u8UtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File playlist() throws Exception {
        File m3u8 = new File(folder.getRoot(), "lesson.m3u8");
        try (FileWriter w = new FileWriter(m3u8)) {
            // The three segment lines cover the three address forms, each after its own #EXTINF
            // tag.
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n"
                    + "#EXTINF:10,\n/other/seg1.ts\n#EXTINF:10,\nhttp://cdn.example/x/seg2.ts\n#EXT-X-ENDLIST\n");
        }
        return m3u8;
    }

    @Test
    public void playlistGivesItsSegmentAddresses() throws Exception {
        // seg0.ts resolves against the playlist URL's directory, /other/seg1.ts against its host
        // and port, and the absolute URL stays as it is.
        List<String> urls = M3u8Util.m3u8ParserForHttpUrl(playlist().getPath(), "http://host:81/v/lesson.m3u8");
        assertEquals(Arrays.asList("http://host:81/v/seg0.ts", "http://host:81/other/seg1.ts",
                "http://cdn.example/x/seg2.ts"), urls);
        // A missing playlist gives null rather than an empty list.
        assertNull(M3u8Util.m3u8ParserForHttpUrl(new File(folder.getRoot(), "none.m3u8").getPath(), "http://host/v/a.m3u8"));
    }

    @Test
    public void playlistIsPlayableOnlyWithEverySegmentBesideIt() throws Exception {
        File m3u8 = playlist();
        new File(folder.getRoot(), "seg0.ts").createNewFile();
        new File(folder.getRoot(), "seg1.ts").createNewFile();
        // seg1.ts counts once it sits beside the playlist, despite its /other path, so only file
        // names matter; the check fails until seg2.ts is there too.
        assertFalse(M3u8Util.checkLocalTsForM3u8(m3u8.getPath()));
        new File(folder.getRoot(), "seg2.ts").createNewFile();
        assertTrue(M3u8Util.checkLocalTsForM3u8(m3u8.getPath()));
        // A missing playlist is never playable.
        assertFalse(M3u8Util.checkLocalTsForM3u8(new File(folder.getRoot(), "none.m3u8").getPath()));
    }

    @Test
    public void localPlaylistSendsThePlayerToTheLocalServer() throws Exception {
        File m3u8 = playlist();
        // The playlist path goes URL-encoded into the localPath parameter.
        assertEquals("http://127.0.0.1:8080/local_play_m3u8?localPath=" + URLEncoder.encode(m3u8.getPath(), "UTF-8"),
                M3u8Util.getLocalPlayUrl(m3u8.getPath()));
        List<String> lines = Files.readAllLines(M3u8Util.getLocalM3u8File(m3u8.getPath()).toPath());
        String seg2 = new File(folder.getRoot(), "seg2.ts").getPath();
        assertEquals("#EXTM3U", lines.get(0));
        assertEquals("http://127.0.0.1:8080/local_play_ts?localPath=" + URLEncoder.encode(seg2, "UTF-8"), lines.get(7));
        assertEquals("#EXT-X-ENDLIST", lines.get(8));
    }
}

/*
 * Runs a small NanoHTTPD web server that tells a course player where to load a video playlist from
 * and then streams the playlist and its segments from local storage. A request is matched by route
 * substring in a fixed order: key, local m3u8, local ts, then play. A play request first checks
 * the course database for a downloaded copy of the video. If one exists, the server answers with a
 * URL that points back to its own local m3u8 route. Otherwise it answers with a remote playlist
 * address. Each file served must lie inside Configs.STUDY_LOCAL_FILES_SAVE_PATH.
 */
package net.ralrivel.alioth.webserver;

import android.net.Uri;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.tenantmanager.TenantManager;
import net.ralrivel.alioth.utils.M3u8Util;
import net.ralrivel.lib.utils.AndroidUtils;
import net.ralrivel.lib.utils.StringUtil;

/**
 * 加载课件
 */
public class LocalLoadVideoServer extends NanoHTTPD {

    /**
     * Routes are matched with contains on the decoded URI, so a path only needs to include these
     * strings somewhere; "/local_play_m3u8" does not contain "/play", so the branches stay apart.
     */
    public static String PLAY_REQUEST = "/play";
    public static String KEY_REQUEST = "/key";
    public static String LOCAL_PLAY_M3U8_REQUEST = "/local_play_m3u8";  //本地播放
    public static String LOCAL_PLAY_TS_REQUEST = "/local_play_ts";  //本地播放

    public LocalLoadVideoServer(int port) {
        super(port);
    }

    public LocalLoadVideoServer(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Decoding happens before matching; if decoding fails, the raw URI is matched instead.
        String uri = session.getUri();
        try {
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The key route only logs its two parameters; no key is returned, and control falls
        // through to the final OK response with a null body.
        if (uri.contains(KEY_REQUEST)) {
            Map<String, String> params = session.getParms();
            String networkType = params.get("networkType");
            String keyFilePath = params.get("resourceId");
            System.out.println("==============httpRequestReceived-key====================" + networkType);
            System.out.println("==============httpRequestReceived-key====================" + keyFilePath);
        }
        // Any exception here is printed and control falls through to the final response: a missing
        // localPath makes new File(null) throw, an outside path throws FileNotFoundException, and
        // so does an absent file.
        if (uri.contains(LOCAL_PLAY_M3U8_REQUEST)) { //M3U8标准播放返回的内容
            try {
                Map<String, String> params = session.getParms();
                String m3u8Path = params.get("localPath");
                if (!isInsideDir(new File(m3u8Path), Configs.STUDY_LOCAL_FILES_SAVE_PATH)) {
                    throw new FileNotFoundException(m3u8Path);
                }
                File file = M3u8Util.getLocalM3u8File(m3u8Path);
                FileInputStream fis = new FileInputStream(file);
                // The anonymous status always reports 200 OK; the stream is sent in chunks because
                // its length is not computed first.
                return newChunkedResponse(new Response.IStatus() {
                    @Override
                    public String getDescription() {
                        return Response.Status.OK.getDescription();
                    }

                    @Override
                    public int getRequestStatus() {
                        return Response.Status.OK.getRequestStatus();
                    }
                }, "audio/x-mpegurl", fis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A segment is streamed from exactly the path given, after the same directory check, with
        // the same MIME type as the playlist.
        if (uri.contains(LocalLoadVideoServer.LOCAL_PLAY_TS_REQUEST)) { //M3U8标准播放返回的内容
            try {
                Map<String, String> params = session.getParms();
                String videoPath = params.get("localPath");
                File file = new File(videoPath);
                if (!isInsideDir(file, Configs.STUDY_LOCAL_FILES_SAVE_PATH)) {
                    throw new FileNotFoundException(videoPath);
                }
                FileInputStream fis = new FileInputStream(file);
                return newChunkedResponse(new Response.IStatus() {
                    @Override
                    public String getDescription() {
                        return Response.Status.OK.getDescription();
                    }

                    @Override
                    public int getRequestStatus() {
                        return Response.Status.OK.getRequestStatus();
                    }
                }, "audio/x-mpegurl", fis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stays null unless the play branch sets it, so any request that reaches the end unhandled
        // gets an empty-bodied 200.
        String httpResponse = null;
        if (uri.contains(PLAY_REQUEST)) {
            Map<String, String> params = session.getParms();
            String courseVersionId = params.get("courseVersionId");
            String resourceId = params.get("resourceId");
            String videoId = params.get("videoId");
            String videoPath = params.get("videoPath");
            try {
                StudyCourseDao studyCourseDao = new StudyCourseDao(AliothApplication.getInstance());
                if (studyCourseDao.checkVideoForTopic(videoId, resourceId, courseVersionId)) {
                    String localVideoPath = studyCourseDao.getVideoPath(videoId, resourceId, courseVersionId);
                    if (StringUtil.isNotEmpty(localVideoPath)) {
                        // For a stored path "x/y/lesson1.m3u8", m3u8Name is "lesson1.m3u8" and
                        // m3u8Dir is "lesson1", giving SAVE_PATH + "lesson1/lesson1.m3u8"; a name
                        // without a dot makes substring throw, which the catch below absorbs.
                        String m3u8Name = localVideoPath.substring(localVideoPath.lastIndexOf("/") + 1);
                        String m3u8Dir = m3u8Name.substring(0, m3u8Name.lastIndexOf("."));
                        localVideoPath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + m3u8Dir + "/" + m3u8Name;

                        String ip = AndroidUtils.getIPAddress(AliothApplication.getInstance());
                        String port = "8080";
                        // The answer is a URL back to this server's m3u8 route on the device
                        // address and port 8080, with the local path appended undecoded.
                        String playLocalPath = "http://" + ip + ":" + port + LOCAL_PLAY_M3U8_REQUEST + "?localPath=";
                        httpResponse = playLocalPath + localVideoPath;
                    } else {
                        httpResponse = getM3u8Path(videoPath);
                    }
                } else {
                    httpResponse = getM3u8Path(videoPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newFixedLengthResponse(new Response.IStatus() {
            @Override
            public String getDescription() {
                return Response.Status.OK.getDescription();
            }

            @Override
            public int getRequestStatus() {
                return Response.Status.OK.getRequestStatus();
            }
        }, "text/html", httpResponse);

    }

    /**
     * Both paths are made canonical, so ".." segments and symbolic links are resolved before the
     * comparison, and an IOException from resolving propagates to the caller's catch.
     */
    private static boolean isInsideDir(File file, String baseDir) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/files2" from matching base
        // "/data/files", while the base itself still counts through the equals test.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /** True for an address on the host the tenant's pages come from, the only host a play request fetches from. */
    static boolean isPlatformAddress(String address) {
        // A URI with no host yields null, which returns false.
        String host = Uri.parse(address).getHost();
        String platformHost = Uri.parse(TenantManager.getInstance().getCurrentTenant().getUrl()).getHost();
        return host != null && host.equalsIgnoreCase(platformHost);
    }

    /**
     * An address that is non-empty and ends in ".m3u8" is returned unchanged. Any other address is
     * fetched with HttpClientUtil.simpleHttpGet, and the trimmed body is used as the playlist
     * address, but only when it is on the platform host. If it is not, or on any exception, the
     * result is null.
     */
    private String getM3u8Path(String _fileAddress) {
        String fileAddress = _fileAddress;
        try {
            if (!StringUtil.isNotEmpty(fileAddress) || !fileAddress.endsWith(".m3u8")) {
                fileAddress = isPlatformAddress(fileAddress) ? HttpClientUtil.simpleHttpGet(fileAddress).trim() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileAddress = null;
        }
        return fileAddress;
    }
}

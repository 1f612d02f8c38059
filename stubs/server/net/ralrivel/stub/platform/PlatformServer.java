package net.ralrivel.stub.platform;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.Urls;
import net.ralrivel.alioth.utils.SignUtils;

/**
 * Stand-in for the school's platform server, which can't be had: tests and the launcher run it on
 * this machine with start(80, dataDir) and stop() (the hosts file stubs/server/hosts sends
 * test-server.example here). It works from the data folder (stubs/server/data is a sample):
 * <ul>
 * <li>/marsprovider/router: the signed API. The sign is checked with the app's own SignUtils and
 * Configs.SECRET_KEY; the answer is {"code","msg","data"}. Methods: Urls.USER_COURSEINFO_URI and
 * STUDY_TAISHAN_COURSEREINFO_URI (courseVersionId: data is courses/&lt;id&gt;.json) and
 * FIND_COURCSE_VIDEO_PATH (resourceIds, a JSON list: data maps each known id to its playlist URL,
 * from resources.json, which maps resource ids to playlist paths under video/).</li>
 * <li>/video/play?resourceId=: the dynamic video address; the body is the playlist's URL.</li>
 * <li>/video/...: playlists and segments from the folder video/.</li>
 * <li>/upload: stores each file of a multipart POST under upload/ and answers {"url"} where it
 * can be fetched again (GET /upload/...).</li>
 * </ul>
 */
public class PlatformServer extends NanoHTTPD {
    private final File mDataDir;
    private final File mVideoDir;
    private final File mUploadDir;

    private PlatformServer(int port, File dataDir) {
        super("127.0.0.1", port);
        mDataDir = dataDir;
        mVideoDir = new File(dataDir, "video");
        mUploadDir = new File(dataDir, "upload");
    }

    public static PlatformServer start(int port, File dataDir) throws IOException {
        PlatformServer server = new PlatformServer(port, dataDir);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        return server;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String host = session.getHeaders().containsKey("host") ? session.getHeaders().get("host") : "127.0.0.1:" + getListeningPort();
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
                params.put(entry.getKey(), entry.getValue().get(0));
            }
            for (Map.Entry<String, String> part : new HashMap<>(files).entrySet()) {
                if (params.get(part.getKey()) == null) {
                    // a text field sent as a part with its own content type: its value is the part
                    params.put(part.getKey(), read(new File(part.getValue())));
                    files.remove(part.getKey());
                }
            }
            if (uri.equals("/marsprovider/router")) {
                return json(Response.Status.OK, route(params, host));
            }
            if (uri.equals("/video/play")) {
                String playlist = playlistUrl(params.get("resourceId"), host);
                return playlist == null ? notFound() : newFixedLengthResponse(Response.Status.OK, "text/plain", playlist);
            }
            if (uri.startsWith("/video/")) {
                return file(mVideoDir, uri.substring("/video/".length()));
            }
            if (uri.equals("/upload") && session.getMethod() == Method.POST) {
                return upload(files, params, host);
            }
            if (uri.startsWith("/upload/")) {
                return file(mUploadDir, uri.substring("/upload/".length()));
            }
            return notFound();
        } catch (IOException | ResponseException | RuntimeException e) {
            return json(Response.Status.INTERNAL_ERROR, answer(500, String.valueOf(e), null));
        }
    }

    private JsonObject route(Map<String, String> params, String host) throws IOException {
        Map<String, String> signed = new HashMap<>(params);
        String sign = signed.remove("sign");
        if (sign == null || !sign.equals(SignUtils.sign(signed, null, Configs.SECRET_KEY))) {
            return answer(2, "签名错误", null);
        }
        String method = params.get("method");
        if (Urls.USER_COURSEINFO_URI.equals(method) || Urls.STUDY_TAISHAN_COURSEREINFO_URI.equals(method)) {
            File courses = new File(mDataDir, "courses");
            File course = new File(courses, params.get("courseVersionId") + ".json");
            if (!courses.equals(course.getParentFile()) || !course.isFile()) {
                return answer(1, "课程不存在", null);
            }
            return answer(0, "success", JsonParser.parseString(read(course)));
        }
        if (Urls.FIND_COURCSE_VIDEO_PATH.equals(method)) {
            Map<String, String> paths = new LinkedHashMap<>();
            for (String id : new Gson().fromJson(params.get("resourceIds"), String[].class)) {
                String url = playlistUrl(id, host);
                if (url != null) {
                    paths.put(id, url);
                }
            }
            return answer(0, "success", new Gson().toJsonTree(paths));
        }
        return answer(3, "未知方法: " + method, null);
    }

    private String playlistUrl(String resourceId, String host) throws IOException {
        JsonObject resources = JsonParser.parseString(read(new File(mDataDir, "resources.json"))).getAsJsonObject();
        if (resourceId == null || !resources.has(resourceId)) {
            return null;
        }
        return "http://" + host + "/video/" + resources.get(resourceId).getAsString();
    }

    private Response upload(Map<String, String> files, Map<String, String> params, String host) throws IOException {
        mUploadDir.mkdirs();
        String url = null;
        for (Map.Entry<String, String> part : files.entrySet()) {
            String name = UUID.randomUUID() + "_" + new File(params.get(part.getKey())).getName();
            Files.copy(new File(part.getValue()).toPath(), new File(mUploadDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            url = "http://" + host + "/upload/" + name;
        }
        if (url == null) {
            return json(Response.Status.BAD_REQUEST, answer(1, "没有文件", null));
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", url);
        return json(Response.Status.OK, body);
    }

    private Response file(File dir, String path) throws IOException {
        File file = new File(dir, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            return notFound();
        }
        String type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : path.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
        return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return body;
    }

    private static Response json(Response.IStatus status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }

    private static Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

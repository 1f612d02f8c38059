/*
 * Runs a CyberGarage HTTP server on its own thread that answers play requests with the playlist
 * location for a course video. When a downloaded copy is recorded in the course database, the
 * answer is a path under Configs.STUDY_LOCAL_FILES_SAVE_PATH. Otherwise it is a remote playlist
 * address. run must execute before requests arrive: it opens the server list, registers this
 * object as the listener and publishes the loopback address and port to FileUtil.
 * httpRequestReceived then handles each request.
 */
package net.ralrivel.alioth.webserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.lib.utils.StringUtil;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPRequestListener;
import org.cybergarage.http.HTTPResponse;
import org.cybergarage.http.HTTPServer;
import org.cybergarage.http.HTTPServerList;
import org.cybergarage.http.ParameterList;

/**
 * 本地http返回课件服务
 */

public class LocalVideoServer extends Thread implements HTTPRequestListener {
    public static String PLAY_REQUEST = "/play";
    public static String KEY_REQUEST = "/key";

    private HTTPServerList httpServerList = new HTTPServerList();
    /**
     * Read by run, so a different port must be set before the thread starts.
     */
    private int HTTPPort = 8080;
    private String bindIP = null;

    public String getBindIP() {
        return bindIP;
    }

    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    public HTTPServerList getHttpServerList() {
        return httpServerList;
    }

    public void setHttpServerList(HTTPServerList httpServerList) {
        this.httpServerList = httpServerList;
    }

    public int getHTTPPort() {
        return HTTPPort;
    }

    public void setHTTPPort(int httpPort) {
        this.HTTPPort = httpPort;
    }

    private static boolean isRunning = false;

    public static boolean isRunning() {
        return isRunning;
    }

    @Override
    public void run() {
        super.run();
        int port = getHTTPPort();
        HTTPServerList httpServerList = getHttpServerList();
        int openCount = 0;
        // Each failed open increments openCount, and the thread returns once it exceeds 10, which
        // is after eleven failed attempts, leaving isRunning false.
        while (httpServerList.open(port) == false) {
            if (10 < ++openCount) {
                return;
            }
        }
        httpServerList.addRequestListener(this);
        httpServerList.start();

        int serverSize = 0;
         if (httpServerList != null) {
             serverSize  =  httpServerList.size();
         }
        if (0 < serverSize){
            for (int i = 0;i < serverSize;i++){
                HTTPServer httpServer = httpServerList.getHTTPServer(i);
                String ipAddr = httpServer.getBindAddress();
                if (httpServer.isOpened() && ipAddr.startsWith("127.0.0.1")){
                    FileUtil.ip = ipAddr;
                    FileUtil.port = httpServer.getBindPort();
                    isRunning = true;
                    break;
                }
            }


        }
    }

    @Override
    public void httpRequestReceived(HTTPRequest httpRequest) {
        String uri = httpRequest.getURI();
        try {
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The key route only logs its parameters; a URI containing both routes also goes through
        // the play branch.
        if (uri.contains(KEY_REQUEST)) {
            ParameterList params = httpRequest.getParameterList();
            String networkType = params.getValue("networkType");
            String keyFilePath = params.getValue("resourceId");
            System.out.println("==============httpRequestReceived-key====================" + networkType);
            System.out.println("==============httpRequestReceived-key====================" + keyFilePath);
        }
        if (uri.contains(PLAY_REQUEST)) {
            ParameterList params = httpRequest.getParameterList();
            String courseVersionId = params.getValue("courseVersionId");
            String resourceId = params.getValue("resourceId");
            String videoId = params.getValue("videoId");
            String videoPath = params.getValue("videoPath");
            try {
                StudyCourseDao studyCourseDao = new StudyCourseDao(AliothApplication.getInstance());
                if (studyCourseDao.checkVideoForTopic(videoId, resourceId, courseVersionId)) {
                    String localVideoPath = studyCourseDao.getVideoPath(videoId, resourceId, courseVersionId);
                    // Same name-to-directory mapping as the play branch of LocalLoadVideoServer,
                    // but the reply is a file path rather than an http URL.
                    if (StringUtil.isNotEmpty(localVideoPath)) {
                        String m3u8Name = localVideoPath.substring(localVideoPath.lastIndexOf("/") + 1);
                        String m3u8Dir = m3u8Name.substring(0, m3u8Name.lastIndexOf("."));
                        videoPath = Configs.STUDY_LOCAL_FILES_SAVE_PATH + m3u8Dir + "/" + m3u8Name;
                    } else {
                        // Non-m3u8 or empty addresses are replaced by the trimmed body fetched
                        // from them, only for platform-host addresses; otherwise videoPath becomes
                        // null.
                        if (!(StringUtil.isNotEmpty(videoPath) && videoPath.endsWith(".m3u8"))) {
                            videoPath = LocalLoadVideoServer.isPlatformAddress(videoPath) ? HttpClientUtil.simpleHttpGet(videoPath).trim() : null;
                        }
                    }
                } else {
                    if (!(StringUtil.isNotEmpty(videoPath) && videoPath.endsWith(".m3u8"))) {
                        videoPath = LocalLoadVideoServer.isPlatformAddress(videoPath) ? HttpClientUtil.simpleHttpGet(videoPath).trim() : null;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                videoPath = null;
            }

            HTTPResponse httpResponse = new HTTPResponse();
            httpResponse.setStatusCode(200);
            // Status is always 200; an empty or null path leaves the body unset.
            if (StringUtil.isNotEmpty(videoPath)) {
                httpResponse.setContent(videoPath);
            }
            httpRequest.post(httpResponse);
}
    }
}

/*
 * Works on a playlist file saved on disk. Its segment lines are the non-blank lines that do not
 * start with '#'. It can turn those lines into full download addresses, or check that every
 * segment file is cached. It can also write a rewritten playlist whose segment lines point at the
 * local server, passing each segment's file path as a query value.
 */
package net.ralrivel.alioth.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline HLS: reads a cached playlist, and lets the local video server (LocalLoadVideoServer on
 * port 8080) play it with its segments from the cache folder.
 */
public class M3u8Util {
    private static final String LOCAL_SERVER = "http://127.0.0.1:8080";
    private static final String LOCAL_PLAY_M3U8_REQUEST = "/local_play_m3u8";
    private static final String LOCAL_PLAY_TS_REQUEST = "/local_play_ts";
    private static final String LOCAL_M3U8_NAME = "local.m3u8";

    /**
     * 解析m3u8: the segment addresses of a saved playlist, resolved against the address it was
     * downloaded from; null when the playlist can't be read.
     */
    public static ArrayList<String> m3u8ParserForHttpUrl(String localM3u8Path, String m3u8Url) {
        try {
            URL base = new URL(m3u8Url);
            ArrayList<String> urls = new ArrayList<String>();
            for (String segment : readSegments(new File(localM3u8Path))) {
                urls.add(new URL(base, segment).toString());
            }
            return urls;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the playlist is saved and each of its segments lies beside it.
     */
    public static boolean checkLocalTsForM3u8(String localM3u8Path) {
        File m3u8 = new File(localM3u8Path);
        try {
            List<String> segments = readSegments(m3u8);
            for (String segment : segments) {
                if (!localSegment(m3u8, segment).exists()) {
                    return false;
                }
            }
            // A playlist with no segment lines counts as not cached. A missing or unreadable file
            // lands in the catch and also gives false.
            return !segments.isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The local server's address that plays the saved playlist at localPath.
     */
    public static String getLocalPlayUrl(String localPath) {
        // The path is URL-encoded so that its slashes and spaces survive as one query value.
        return LOCAL_SERVER + LOCAL_PLAY_M3U8_REQUEST + "?localPath=" + encode(localPath);
    }

    /**
     * A copy of the saved playlist whose segments are fetched from the local server.
     */
    public static File getLocalM3u8File(String localPath) throws IOException {
        File m3u8 = new File(localPath);
        // Written beside the original and overwritten on every call, so all playlists in one
        // folder share this one file.
        File local = new File(m3u8.getParentFile(), LOCAL_M3U8_NAME);
        try (BufferedReader reader = new BufferedReader(new FileReader(m3u8));
             Writer writer = new FileWriter(local)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String text = line.trim();
                // Tags, comments and blank lines are copied unchanged. Only segment lines are
                // rewritten: seg1.ts beside /c/v/index.m3u8 becomes the local ts request with
                // localPath=%2Fc%2Fv%2Fseg1.ts.
                if (!text.isEmpty() && !text.startsWith("#")) {
                    line = LOCAL_SERVER + LOCAL_PLAY_TS_REQUEST + "?localPath="
                            + encode(localSegment(m3u8, text).getPath());
                }
                writer.write(line + "\n");
            }
        }
        return local;
    }

    private static List<String> readSegments(File m3u8) throws IOException {
        List<String> segments = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new FileReader(m3u8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    segments.add(line);
                }
            }
        }
        return segments;
    }

    /**
     * Segments are saved beside the playlist under the last part of their address.
     */
    private static File localSegment(File m3u8, String segment) {
        return new File(m3u8.getParentFile(), segment.substring(segment.lastIndexOf('/') + 1));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

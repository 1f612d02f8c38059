/*
 * Measures files and folders and writes a byte count as text. getFileSize checks that the path
 * exists and hands off to sizeOf, which adds up a folder's contents recursively.
 */
package net.ralrivel.lib.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * Size in bytes of a file, or of everything under a folder.
     */
    public static long getFileSize(String path) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return sizeOf(file);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that cannot be read, and such a folder then counts as
        // 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 转换文件大小: bytes as B, KB, MB or GB with two decimals.
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Units step by 1024: 500 stays 500B with no decimals, 1536 gives 1.50KB, and anything
        // from 1024^3 bytes up is shown in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}

/*
 * Lists a folder for the file picker, filtering with the caller's FileFilter and by size, and
 * sorting with FileComparator. It also turns byte counts into short text.
 */
package net.ralrivel.lib.widget.filepicker.utils;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Folder listing and size text for the file picker.
 */
public class FileUtils {

    /**
     * The folder's entries that pass the filter, folders first, then by name; files are kept only
     * above filterFileSize bytes (isGreater) or at most that size (not isGreater), unless the
     * size is 0 or less. Null when the folder can't be listed.
     */
    public static List<File> getFileList(String dir, FileFilter filter, boolean isGreater, long filterFileSize) {
        File[] files = new File(dir).listFiles(filter);
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            // Folders skip the size test. With a limit of 100, a 100-byte file fails the isGreater
            // test and passes the not-isGreater test.
            if (filterFileSize <= 0 || file.isDirectory() || (file.length() > filterFileSize) == isGreater) {
                list.add(file);
            }
        }
        Collections.sort(list, new FileComparator());
        return list;
    }

    /**
     * E.g. 0 B, 512 B, 1.5 KB, 2 MB.
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // group is the power of 1024 just below the size, capped at TB. For 1536 the log ratio is
        // about 1.06, giving group 1 and 1.5 KB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}

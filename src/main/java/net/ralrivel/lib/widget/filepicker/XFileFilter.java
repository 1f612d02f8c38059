/*
 * A FileFilter for listing folders by file type, matching on the end of the file name.
 */
package net.ralrivel.lib.widget.filepicker;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets folders through, and files whose extension is one of the given types (any case); with no
 * types, every file.
 */
public class XFileFilter implements FileFilter {
    private final String[] mTypes;

    public XFileFilter(String[] fileTypes) {
        mTypes = fileTypes;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || mTypes == null || mTypes.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String type : mTypes) {
            // The dot is part of the match, so type pdf passes report.PDF but not mypdf.
            if (name.endsWith("." + type.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}

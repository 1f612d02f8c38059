/*
 * Checks FileUtils.getFileList's ordering and size filter on a temporary folder, plus
 * getReadableFileSize.
 */
package net.ralrivel.lib.widget.filepicker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrivel.lib.widget.filepicker.XFileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lists the folder through an XFileFilter built with null and keeps only the names, so order
     * and filtering can be compared as strings.
     */
    private List<String> list(boolean isGreater, long size) {
        List<String> names = new ArrayList<>();
        for (File file : FileUtils.getFileList(folder.getRoot().getPath(), new XFileFilter(null), isGreater, size)) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void sizeFilterKeepsFoldersFirstAndFilesOnTheChosenSide() throws Exception {
        Files.write(folder.newFile("small.doc").toPath(), new byte[10]);
        Files.write(folder.newFile("Big.doc").toPath(), new byte[100]);
        folder.newFolder("z");

        // With isGreater false and size 0, every file stays. The folder comes first, then Big.doc
        // before small.doc.
        assertEquals(Arrays.asList("z", "Big.doc", "small.doc"), list(false, 0));
        // isGreater true keeps the 100-byte file above 50, and false keeps the 10-byte file below
        // it. The folder is kept either way.
        assertEquals(Arrays.asList("z", "Big.doc"), list(true, 50));
        assertEquals(Arrays.asList("z", "small.doc"), list(false, 50));
        // A directory that does not exist gives null rather than an empty list.
        assertNull(FileUtils.getFileList(new File(folder.getRoot(), "none").getPath(), null, false, 0));
        // 1536 / 1024 = 1.5, shown with one decimal and a KB unit.
        assertEquals("1.5 KB", FileUtils.getReadableFileSize(1536));
    }
}

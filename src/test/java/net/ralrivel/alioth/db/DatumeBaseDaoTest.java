/*
 * Saves library entries through DatumeBaseDao and reads them back, checking four things: the split
 * between pictures and other files, lookup by resource id as a notice attachment, deletion by
 * path, and replacement when the same id is saved twice. Each test builds its own dao on the
 * shared application context. tearDown closes the database through the DbOpenHelper singleton
 * after every test.
 */
package net.ralrivel.alioth.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;
import java.util.List;

import net.ralrivel.alioth.db.base.DbOpenHelper;
import net.ralrivel.alioth.db.dao.DatumeBaseDao;
import net.ralrivel.alioth.dictionary.FileTypeEnum;
import net.ralrivel.alioth.entity.DatumeBaseEntity;
import net.ralrivel.alioth.entity.NoticeAttachEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatumeBaseDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DbOpenHelper.getInstance(context).closeDB();
    }

    /**
     * Derives the resource id as "res" + id and the name as id plus the type's extension, so
     * file("2", Pdf, ...) is stored under "res2". The first test later expects that entry's
     * attachment name to be "2.pdf". The creation time is a fixed millisecond value, so the value
     * read back can be compared with equals.
     */
    private DatumeBaseEntity file(String id, FileTypeEnum type, String path) {
        DatumeBaseEntity e = new DatumeBaseEntity();
        e.setId(id);
        e.setResId("res" + id);
        e.setName(id + type.getExt());
        e.setFiletype(type.getValue());
        e.setSize(1024);
        e.setPath(path);
        e.setCreateTime(new Date(1700000000000L));
        return e;
    }

    @Test
    public void libraryIndexSplitsPicturesFromFilesAndDeletesByPath() {
        DatumeBaseDao dao = new DatumeBaseDao(context);
        dao.save(file("1", FileTypeEnum.Png, "/lib/1.png"));
        dao.save(file("2", FileTypeEnum.Pdf, "/lib/2.pdf"));
        dao.save(file("3", FileTypeEnum.Doc, "/lib/3.doc"));

        // Only the Png entry is expected from findDatumeBaseList(true), while
        // findAttachList(false) below returns the other two, the Pdf and the Doc.
        List<DatumeBaseEntity> pictures = dao.findDatumeBaseList(true);
        assertEquals(1, pictures.size());
        assertEquals("/lib/1.png", pictures.get(0).getPath());
        // The creation time must survive the round trip through the database to the same
        // millisecond.
        assertEquals(new Date(1700000000000L), pictures.get(0).getCreateTime());
        assertEquals(2, dao.findAttachList(false).size());

        NoticeAttachEntity attach = dao.findByResId("res2");
        assertEquals("2.pdf", attach.getAttachName());
        // Deletion is keyed by path, not by id or resource id: only the row saved with
        // "/lib/2.pdf" goes, and res3 is still found afterwards.
        dao.deleteDatumeBase("/lib/2.pdf");
        assertFalse(dao.isExistByResId("res2"));
        assertTrue(dao.isExistByResId("res3"));
    }

    @Test
    public void savingTheSameIdAgainReplacesTheRow() {
        DatumeBaseDao dao = new DatumeBaseDao(context);
        // Both saves use id "1", so the second replaces the first instead of adding a row, leaving
        // one file with the newer path.
        dao.save(file("1", FileTypeEnum.Pdf, "/lib/old.pdf"));
        dao.save(file("1", FileTypeEnum.Pdf, "/lib/new.pdf"));
        List<DatumeBaseEntity> files = dao.findDatumeBaseList(false);
        assertEquals(1, files.size());
        assertEquals("/lib/new.pdf", files.get(0).getPath());
    }
}

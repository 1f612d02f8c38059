/*
 * Tests StudyCourseDao, the store of downloaded course videos, with a current user "u1" set in
 * UserManager before the dao is created. The version-19 test prepares "u1.db" directly and relies
 * on the dao opening that file. The tests cover three paths: saved videos grouped by course and
 * read back as cacheable activities, an old table upgraded without losing new rows, and a video
 * counted as cached by comparing its declared ts_count with its segment rows in StudyVideoTSDao.
 * tearDown closes the database and clears the user so neither carries into other tests.
 */
package net.ralrivel.alioth.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import java.util.List;

import net.ralrivel.alioth.db.base.DbOpenHelper;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.db.dao.StudyVideoTSDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.CacheActivityEntity;
import net.ralrivel.alioth.entity.CourseEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.entity.StudyVideoTSEntity;
import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.lib.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudyCourseDaoTest {
    private Context context;
    private StudyCourseDao dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The user is set before the dao is built, because every row below carries userId "u1" and
        // the upgrade test prepares the file named after that id.
        UserManager.getInstance().setCurrentUser(GsonUtils.fromJson("{\"userId\":\"u1\"}", User.class));
        dao = new StudyCourseDao(context);
    }

    @After
    public void tearDown() {
        DbOpenHelper.getInstance(context).closeDB();
        // Clears the singleton's user; UserManager is process-wide, so a leftover user would leak
        // into later tests.
        UserManager.getInstance().setCurrentUser(null);
    }

    /**
     * Every video sits under course version "cv1" and starts in the Downloading state, with
     * resource "r" + id and course activity "ca" + id. For example, video("3", ...) gives r3 and
     * ca3.
     */
    private StudyCourseVideoListEntity video(String id, String course) {
        StudyCourseVideoListEntity e = new StudyCourseVideoListEntity();
        e.setUserId("u1");
        e.setId(id);
        e.setVideoId(id);
        e.setName("video " + id);
        e.setCourseName(course);
        e.setCourseVersionId("cv1");
        e.setResourceId("r" + id);
        e.setGroupName("chapter 1");
        e.setVideoPath("http://host/v/" + id + ".m3u8");
        e.setVideoUrl("http://host/v/" + id + ".m3u8");
        e.setCourseActivityId("ca" + id);
        e.setDownloadState(DownloadStateEnum.Downloading.getValue());
        return e;
    }

    @Test
    public void savedVideoComesBackGroupedByCourseAndAsActivity() throws Exception {
        dao.save(video("1", "Maths"));
        dao.save(video("2", "Maths"));
        StudyCourseVideoListEntity done = video("3", "Physics");
        done.setDownloadState(DownloadStateEnum.Succeed.getValue());
        dao.save(done);

        // Two courses are expected: Maths with videos 1 and 2, and Physics with video 3. The
        // Succeeded video counts in the history just like the Downloading ones.
        List<CourseEntity> courses = dao.findDownloadHistoryforCourse();
        assertEquals(2, courses.size());
        for (CourseEntity course : courses) {
            assertEquals("Maths".equals(course.getCourseName()) ? 2 : 1, course.getKnowledgeList().size());
        }
        // All three rows share cv1, so lookup by course version returns every video whatever its
        // download state, with video 1 first.
        List<CacheActivityEntity> activities = dao.findActivityByCourse("cv1");
        assertEquals(3, activities.size());
        assertEquals("r1", activities.get(0).getResourceId());
        assertEquals("ca1", activities.get(0).getCourseActivityId());
        // Lookup by course activity returns ca3, whose video is Succeeded, but nothing for ca1,
        // whose video is still Downloading.
        assertEquals("r3", dao.findActivityByCourseActivity("ca3").get(0).getResourceId());
        assertTrue(dao.findActivityByCourseActivity("ca1").isEmpty());
    }

    @Test
    public void aVersion19DatabaseIsUpgradedAndKeepsNewVideos() throws Exception {
        // the table as version 19 made it, before the business columns
        File file = context.getDatabasePath("u1.db");
        file.getParentFile().mkdirs();
        // Opens the file directly, without going through the dao's helper, so the helper later
        // finds an existing table in the old layout.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE study_course(user_id CHAR(36), course_name CHAR(50), course_version_id CHAR(36), "
                + "resource_id CHAR(50), group_name VARCHAR(50), video_path VARCHAR(150), video_url VARCHAR(150), "
                + "local_path VARCHAR(150), video_name CHAR(50), video_id CHAR(50), ts_count INT(11), "
                + "m3u8_download_state TINYINT(4), train_id CHAR(36), target_type TINYINT(4), download_state TINYINT(4) DEFAULT 1)");
        // setVersion stores SQLite's user_version, which the helper reads when it next opens this
        // file to decide whether to upgrade.
        old.setVersion(19);
        old.close();

        // The old table has no column for the course activity id, so reading "ca1" back shows the
        // upgrade added it and kept the newly saved row.
        dao.save(video("1", "Maths"));
        assertEquals("ca1", dao.findActivityByCourse("cv1").get(0).getCourseActivityId());
    }

    @Test
    public void videoIsCachedOnlyWhenEverySegmentSucceeded() throws Exception {
        dao.save(video("1", "Maths"));
        ContentValues values = new ContentValues();
        // Declares two segments for video 1, with the row keyed by video id, resource id and
        // course version.
        values.put(StudyCourseDao.COLUMN_TS_COUNT, 2);
        dao.update("1", "r1", "cv1", values);
        StudyVideoTSDao tsDao = new StudyVideoTSDao(context);
        // Saves two segment rows in the Succeeded state for the same key, matching the declared
        // count of 2, so the check below reports the video as cached.
        for (String name : new String[]{"a.ts", "b.ts"}) {
            StudyVideoTSEntity ts = new StudyVideoTSEntity();
            ts.setUserId("u1");
            ts.setVideoId("1");
            ts.setResourceId("r1");
            ts.setCourseVersionId("cv1");
            ts.setTsName(name);
            ts.setTsLocalFullPath("/tmp/" + name);
            ts.setDownloadState(DownloadStateEnum.Succeed.getValue());
            tsDao.save(ts);
        }
        assertTrue(dao.checkVideoForTopic("1", "r1", "cv1"));

        // Once the segment rows for that key are deleted, the check is false, even though the
        // video row itself still declares two segments.
        tsDao.deleteVideo("1", "r1", "cv1");
        assertFalse(dao.checkVideoForTopic("1", "r1", "cv1"));
    }
}

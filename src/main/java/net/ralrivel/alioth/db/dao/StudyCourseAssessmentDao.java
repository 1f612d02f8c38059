/*
 * Stores and looks up the assessment id that belongs to a user's course version, video and
 * resource in the study_course_assessment table. save writes one row from an entity with replace.
 * findAssessmentId reads assessment_id back using the current user from UserManager together with
 * the three given ids. Both methods are synchronized on the DAO and skip their work when the
 * database is not open.
 */
package net.ralrivel.alioth.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.ralrivel.alioth.db.base.BaseDao;
import net.ralrivel.alioth.entity.StudyCourseAssessmentEntity;
import net.ralrivel.alioth.global.UserManager;

public class StudyCourseAssessmentDao extends BaseDao {

    public static final String TABLE_NAME = "study_course_assessment";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_COURSE_VERSION_ID = "course_version_id";
    public static final String COLUMN_RESOURCE_ID = "resource_id";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_ASSESSMENT_ID = "assessment_id";
    
    public StudyCourseAssessmentDao(Context context) {
        super(context);
    }
    
    /**
     * Writes the five fields as one row; replace inserts it or overwrites a row that clashes on a
     * unique key of the table. Nothing is written if the database is not open.
     */
    public synchronized void save(StudyCourseAssessmentEntity entity) throws Exception{
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, entity.getUserId());
        values.put(COLUMN_COURSE_VERSION_ID, entity.getCourseVersionId());
        values.put(COLUMN_RESOURCE_ID, entity.getResourceId());
        values.put(COLUMN_VIDEO_ID, entity.getVideoId());
        values.put(COLUMN_ASSESSMENT_ID, entity.getAssessmentId());
        
        if (db.isOpen()) {
            db.replace(TABLE_NAME, null, values);
        }
    }

    public synchronized String findAssessmentId(String courseVersionId, String videoId, String accessoryId) throws Exception{
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String assessmentId = null;
        if (db.isOpen()) {
            StringBuffer completedCountBuffer = new StringBuffer();
            completedCountBuffer.append("select ").append(COLUMN_ASSESSMENT_ID);
            completedCountBuffer.append(" from ").append(TABLE_NAME);
            completedCountBuffer.append(" where ").append(COLUMN_USER_ID).append(" = ? and ").append(COLUMN_COURSE_VERSION_ID).append(" = ? and ");
            completedCountBuffer.append(COLUMN_VIDEO_ID).append(" = ? and ").append(COLUMN_RESOURCE_ID).append(" = ? ");
            String sql = completedCountBuffer.toString();
            // The user id comes from the current user rather than from a parameter, so a row only
            // matches if save stored that same user id.
            String userId = UserManager.getInstance().getCurrentUser().getUserId();
            // Bind order must follow the placeholders: user, course version, video, and then
            // accessoryId, which is compared against the resource_id column.
            String[] selectArgs = { userId, courseVersionId, videoId, accessoryId };
            Cursor cursor = db.rawQuery(sql, selectArgs);
            // assessmentId stays null when no row matches; when several rows match, the last one
            // read is returned.
            while (cursor.moveToNext()) {
                assessmentId = cursor.getString(cursor.getColumnIndex(COLUMN_ASSESSMENT_ID));
            }
            cursor.close();
        }
        return assessmentId;
    }
}

/*
 * Opens one SQLite database per logged-in user, creates the course download, video segment,
 * assessment and datume_base tables, and migrates older schemas. getInstance keeps a single helper
 * for the process, and the file name is fixed from the current user when that helper is first
 * built. closeDB closes that database and clears the singleton, so the next getInstance opens the
 * file of whoever is the current user at that time. onUpgrade uses isFieldExist to add columns
 * only when they are missing.
 */
package net.ralrivel.alioth.db.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.regex.Pattern;

import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.UserManager;

/**
 *
 * Description: 初始化数据库及数据库升级
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	
	private static String TAG = "DbOpenHelper";
	
	/**
	 * Raising this makes existing files run onUpgrade; a new file gets every table from onCreate
	 * at this version.
	 */
	private static final int DATABASE_VERSION = 21;
	
	//创建视频下载表
	private static final String STUDY_COURSE_TABLE_CREATE =
		"CREATE TABLE IF NOT EXISTS study_course("
				+ "\nuser_id CHAR(36) NOT NULL ON CONFLICT ROLLBACK, course_name CHAR(50) NOT NULL ON CONFLICT ROLLBACK, "
				+ "\ncourse_version_id CHAR(36) NOT NULL ON CONFLICT ROLLBACK, "
				+ "\nresource_id CHAR(50) NOT NULL ON CONFLICT ROLLBACK, "
				+ "\ngroup_name VARCHAR(50) NOT NULL ON CONFLICT ROLLBACK, "
				+ "\nvideo_path VARCHAR(150) NOT NULL ON CONFLICT ROLLBACK, "
				+ "\nvideo_url VARCHAR(150) , "
				+ "\nlocal_path VARCHAR(150), "
				+ "\nvideo_name CHAR(50) NOT NULL ON CONFLICT ROLLBACK, video_id CHAR(50) NOT NULL ON CONFLICT ROLLBACK, ts_count INT(11) , m3u8_download_state TINYINT(4), "
				+ "train_id CHAR(36) , target_type TINYINT(4) , business_tenant_code CHAR(36) , bussiness_username CHAR(36) , course_activity_id CHAR(36) , "
                + "activity_id CHAR(36) , interface_type CHAR(36) , download_state TINYINT(4) DEFAULT 1);";
	
	/**
	 * NOT NULL ON CONFLICT ROLLBACK makes SQLite roll back the whole transaction when such a
	 * column is given null. download_state defaults to 2 here and to 1 in study_course.
	 */
	private static final String STUDY_VIDEO_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS study_video_ts(\n" +
			"user_id CHAR(36) NOT NULL ON CONFLICT ROLLBACK, resource_id CHAR(50) NOT NULL ON CONFLICT ROLLBACK, \n"+
			"course_version_id CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"+
			"video_id CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"+
			"ts_name VARCHAR(100) NOT NULL ON CONFLICT ROLLBACK, \n" +
			"ts_local_full_path VARCHAR(100) NOT NULL ON CONFLICT ROLLBACK, \n" +
			"ts_size TINYINT(11), download_state TINYINT(4) NOT NULL ON CONFLICT ROLLBACK DEFAULT 2);";
	
	
	private static final String STUDY_COURSE_ASSESSMENT_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS study_course_assessment (\n"
					+ "user_id  CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"
					+ "course_version_id  CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"
					+ "resource_id  CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"
					+ "video_id  CHAR(36) NOT NULL ON CONFLICT ROLLBACK, \n"
					+ "assessment_id  CHAR(36) NOT NULL ON CONFLICT ROLLBACK);";

	//资料库表
	private static final String DATUME_BASE_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS datume_base (\n"
					+ "id TEXT PRIMARY KEY, res_id TEXT, user_id TEXT, name TEXT, \n"
					+ "create_time TEXT, file_type INTEGER, size INTEGER, path TEXT);";
	
	
	/**
	 * The shared helper; only closeDB sets it back to null.
	 */
	private static DbOpenHelper instance;
	
	private DbOpenHelper(Context context) {
		// The file name is worked out once, here, when the helper is built.
		super(context, getUserDatabaseName() , null, DATABASE_VERSION);
	}
	
	public static DbOpenHelper getInstance(Context context) {
		
	
		if (instance == null) {
			// Keeps the application context rather than the caller's.
			instance = new DbOpenHelper(context.getApplicationContext());
		} 
		return instance;
	}
	
	/**
	 * 获取用户数据库的名称
	 * @return
	 */
	private static String getUserDatabaseName(){
		// Example: a current user with id abc gets abc.db; with no current user the name is
		// Configs.appName followed by temp.db.
		User user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			return user.getUserId()+".db";
		}else{
			return Configs.appName+"temp.db";
		}
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database gets all four tables at once, including the columns that onUpgrade would
		// otherwise add.
		db.execSQL(STUDY_COURSE_TABLE_CREATE);
		db.execSQL(STUDY_VIDEO_TABLE_CREATE);
		db.execSQL(STUDY_COURSE_ASSESSMENT_TABLE_CREATE);
		db.execSQL(DATUME_BASE_TABLE_CREATE);

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Files at version 19 or below may lack five study_course columns. Each is added only if
		// missing, because SQLite rejects adding a column that already exists. Any failure is
		// printed and the upgrade goes on.
		if (oldVersion <= 19) {
            try {
                //下载视频服务升级
                if (!isFieldExist(db, "study_course", "business_tenant_code")) {
                    db.execSQL("alter table study_course add business_tenant_code CHAR(36)");
                }
                if (!isFieldExist(db, "study_course", "bussiness_username")) {
                    db.execSQL("alter table study_course add bussiness_username CHAR(36)");
                }
                if (!isFieldExist(db, "study_course", "course_activity_id")) {
                    db.execSQL("alter table study_course add course_activity_id CHAR(36)");
                }
                if (!isFieldExist(db, "study_course", "activity_id")) {
                    db.execSQL("alter table study_course add activity_id CHAR(36)");
                }
                if (!isFieldExist(db, "study_course", "interface_type")) {
                    db.execSQL("alter table study_course add interface_type CHAR(36)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// The steps are cumulative: from version 19 both blocks run, from 20 only this one. IF NOT
		// EXISTS makes it harmless when the table is already there.
		if (oldVersion <= 20) {
			db.execSQL(DATUME_BASE_TABLE_CREATE);
		}

	}
	
	/**
	 * 关闭DB
	 */
	public void closeDB(){
		if (instance != null) {
			try {
				// getWritableDatabase opens the file if it is not open yet, and then it is closed.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even if closing failed, so the next getInstance builds a new helper.
			instance = null;
		}
	}
	
	private boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
		// Reads the CREATE statement stored for the table; ALTER TABLE ADD rewrites this text, so
		// columns added earlier are found as well.
		String query = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", tableName);
		// Example for the match below: a search for activity_id in a statement that contains only
		// course_activity_id finds nothing, because _ is a word character and leaves no boundary,
		// so only a standalone activity_id column counts.
		String tableSql = null;
		Cursor cursor = db.rawQuery(query, null);
		try {
			// Only the first row is read; a table name appears once in sqlite_master.
			if (cursor != null && cursor.moveToFirst()) {
				tableSql = cursor.getString(cursor.getColumnIndex("sql"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Whole-word match on the stored SQL; a missing table returns false.
		return tableSql != null && Pattern.compile("\\b" + Pattern.quote(fieldName) + "\\b").matcher(tableSql).find();
	}

}

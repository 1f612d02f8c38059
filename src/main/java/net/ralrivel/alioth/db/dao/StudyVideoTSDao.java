/*
 * Records each downloaded segment of a video in study_video_ts as one row, keyed by video id,
 * resource id, course version id and segment name, with its byte size, local path and download
 * state. Rows are written with replace and then updated, checked or deleted by that four-part key,
 * or deleted by the first three parts for a whole video. StudyCourseDao reads this table to total
 * the sizes of finished segments and count them. The two bulk methods mark interrupted segments as
 * Failed. All methods are synchronized on the instance.
 */
package net.ralrivel.alioth.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.ralrivel.alioth.db.base.BaseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyVideoTSEntity;
import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.global.UserManager;

public class StudyVideoTSDao extends BaseDao {
	
	public static final String TABLE_NAME = "study_video_ts";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_RESOURCE_ID = "resource_id";
	public static final String COLUMN_COURSE_VERSION_ID = "course_version_id";
	public static final String COLUMN_VIDEO_ID = "video_id";
	public static final String COLUMN_TS_NAME = "ts_name";
	public static final String COLUMN_TS_SIZE = "ts_size";
	public static final String COLUMN_TS_LOCAL_FULL_PATH = "ts_local_full_path";
	public static final String COLUMN_DOWNLOAD_STATE = "download_state";
	
	public StudyVideoTSDao(Context context) {
		super(context);
	}
	
	/**
     * 保存一个ts文件信息
     */
    public synchronized void save(StudyVideoTSEntity entity) throws Exception {
        // Like StudyCourseDao.save, the state is stored only when positive. Because REPLACE swaps
        // in a new row, an omitted state takes the column default. Nothing is written when the
        // database is closed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, entity.getUserId());
        values.put(COLUMN_RESOURCE_ID, entity.getResourceId());
        values.put(COLUMN_COURSE_VERSION_ID, entity.getCourseVersionId());
        values.put(COLUMN_VIDEO_ID, entity.getVideoId());
        values.put(COLUMN_TS_NAME, entity.getTsName());
        values.put(COLUMN_TS_SIZE, entity.getTsSize());
        values.put(COLUMN_TS_LOCAL_FULL_PATH, entity.getTsLocalFullPath());
        if(entity.getDownloadState() > 0){
            values.put(COLUMN_DOWNLOAD_STATE, entity.getDownloadState());        	
        }
        if(db.isOpen()){
            db.replace(TABLE_NAME, null, values); 
        }
    }
    
    /**
     * Changes only the segment that matches all four key parts, for any user. An empty values set
     * makes SQLiteDatabase.update throw.
     */
    public synchronized void update(String videoId, String resourceId, String courseVersionId, String tsName, ContentValues values) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    	if (db.isOpen()) {
    		db.update(TABLE_NAME, values, 
    				COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " + COLUMN_COURSE_VERSION_ID + " = ? and " 
    				+ COLUMN_TS_NAME + " = ? ", new String[]{videoId, resourceId, courseVersionId, tsName});
    	}
    }
    
    /**
     * 更新downloading 到 failed
     */
    public synchronized void updateDownloading2Failed() throws Exception {
        // Marks Downloading segments as Failed for all users and leaves Waiting ones unchanged.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COLUMN_DOWNLOAD_STATE, DownloadStateEnum.Failed.getValue());

        if (db.isOpen()) {
        	db.update(TABLE_NAME, values,
                    COLUMN_DOWNLOAD_STATE + " = ? ", new String[]{DownloadStateEnum.Downloading.getValue() + ""});
        }
    }
    
    /**
     *更新等待中和下载中的下载状态为失败
     */
    public synchronized void updateDownloadState2Failed() throws Exception {
    	// Does nothing without a current user. Otherwise it marks only that user's Waiting and
    	// Downloading segments as Failed.
    	User u = UserManager.getInstance().getCurrentUser();
    	if (u == null) {
    		return;
    	}
    	
    	SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
        values.put(COLUMN_DOWNLOAD_STATE, DownloadStateEnum.Failed.getValue());

        if (db.isOpen()) {
        	db.update(TABLE_NAME, values,
        			" ( " + COLUMN_DOWNLOAD_STATE + " = ? or " + COLUMN_DOWNLOAD_STATE  + " = ? ) and " + COLUMN_USER_ID + " = ? ", 
                    new String[]{
    			DownloadStateEnum.Waiting.getValue() + "",
    			DownloadStateEnum.Downloading.getValue() + "",
    			u.getUserId()
    	});
        }
    }

    /**
     * Deletes one segment row. Any file at its local path is not touched here.
     */
    public synchronized void delete(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    	if (db.isOpen()) {
    		db.delete(TABLE_NAME, 
    				COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " + COLUMN_COURSE_VERSION_ID + " = ? and " 
    				+ COLUMN_TS_NAME + " = ? ", new String[]{videoId, resourceId, courseVersionId, tsName});
    	}
    }
    
    /**
     * Deletes every segment of the video for all users, which matches what StudyCourseDao.delete
     * does for the video row.
     */
    public synchronized void deleteVideo(String videoId, String resourceId, String courseVersionId) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    	if (db.isOpen()) {
    		db.delete(TABLE_NAME, 
    				COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " + COLUMN_COURSE_VERSION_ID + " = ? ", new String[]{videoId, resourceId, courseVersionId});
    	}
    }
    
    /**
     * getCount is read only after moveToNext succeeds, so an empty result keeps rows at 0 and
     * returns false.
     */
    public synchronized boolean isExist(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    	int rows = 0;
    	
    	if (db.isOpen()) {
    		String sql = "select 1 from " + StudyVideoTSDao.TABLE_NAME + " where " + COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " 
    						+ COLUMN_COURSE_VERSION_ID + " = ? and " + COLUMN_TS_NAME + " = ? ";
    		
    		String[] selectionArgs = new String[] {
    				videoId, resourceId, courseVersionId, tsName
			};
    		
    		Cursor cursor = db.rawQuery(sql, selectionArgs);
    		if (cursor.moveToNext()) {
    			rows = cursor.getCount();
    		}
    		
    		cursor.close();
    	}
    	
    	return rows > 0 ? true : false;
    }
    
    /**
     * Returns the first matching segment's state. It returns 0 both when no row exists and when
     * the database is closed, and callers cannot tell that apart from a stored state of 0.
     */
    public synchronized int getTsDownloadState(String videoId, String resourceId, String courseVersionId, String tsName) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    	int downloadState = 0;
    	
    	if (db.isOpen()) {
    		String sql = "select " + COLUMN_DOWNLOAD_STATE + " from " + StudyVideoTSDao.TABLE_NAME + " where " + COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " 
    				+ COLUMN_COURSE_VERSION_ID + " = ? and " + COLUMN_TS_NAME + " = ? ";
    		
    		String[] selectionArgs = new String[] {
    				videoId, resourceId, courseVersionId, tsName
    		};
    		
    		Cursor cursor = db.rawQuery(sql, selectionArgs);
    		if (cursor.moveToNext()) {
    			downloadState = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE));
    		}
    		
    		cursor.close();
    	}
    	
    	return downloadState;
    }
	
}

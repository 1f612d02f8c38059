/*
 * Keeps one row per cached course video in study_course and reads those rows back, either filtered
 * by course or activity or grouped by course name for the current user. save writes through
 * replace, so a new row can take the place of one it clashes with on a unique constraint. The
 * update and delete methods find rows by the video id, resource id and course version id triple.
 * Size and completeness checks also read the segment table owned by StudyVideoTSDao: they sum the
 * sizes of finished segments, count them, and compare that count with the ts_count stored here.
 * Every method is synchronized on the DAO instance, so calls through one instance run one at a
 * time. Several methods read the current user's id with no null check, so a user must be logged in
 * before they are called.
 */
package net.ralrivel.alioth.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.db.base.BaseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.CacheActivityEntity;
import net.ralrivel.alioth.entity.CourseCacheEntity;
import net.ralrivel.alioth.entity.CourseEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.entity.User;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.lib.utils.FileSizeUtil;

/**
 * Column names are public so that other code can build ContentValues for update() with the same
 * keys.
 */
public class StudyCourseDao extends BaseDao {
	
	public static final String TABLE_NAME = "study_course";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_VIDEO_NAME = "video_name";
	public static final String COLUMN_VIDEO_PATH = "video_path";
	public static final String COLUMN_VIDEO_URL = "video_url";
	public static final String COLUMN_LOCAL_PATH = "local_path";
	public static final String COLUMN_DOWNLOAD_STATE = "download_state";
	public static final String COLUMN_M3U8_DOWNLOAD_STATE = "m3u8_download_state";
	public static final String COLUMN_GROUP_NAME = "group_name";
	public static final String COLUMN_TS_COUNT = "ts_count";
	public static final String COLUMN_COURSE_VERSION_ID = "course_version_id";
	public static final String COLUMN_COURSE_NAME = "course_name";
	public static final String COLUMN_RESOURCE_ID = "resource_id";
	public static final String COLUMN_VIDEO_ID = "video_id";
	public static final String COLUMN_TRAIN_ID = "train_id";
	public static final String COLUMN_TARGET_TYPE = "target_type";

    public static final String COLUMN_BUSINESS_USERNAME = "bussiness_username";// 记录租户平台对视频接口调用 的用户名
    public static final String COLUMN_BUSINESS_TEANAT_CODE = "business_tenant_code";// 记录租户平台标识
    public static final String COLUMN_INTERFACE_TYPE = "interface_type";// 标识调用视频接口
    public static final String COLUMN_COURSE_ACTIVITY_ID = "course_activity_id";
    public static final String COLUMN_ACTIVITY_ID = "activity_id";
	
	public StudyCourseDao(Context context) {
		super(context);
	}
	
	/**
	 * Copies every entity field into one row. The save does nothing and raises no error when the
	 * database is not open.
	 */
	public synchronized void save(StudyCourseVideoListEntity e)
    		throws Exception {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_USER_ID, e.getUserId());
		values.put(COLUMN_COURSE_NAME, e.getCourseName());
		values.put(COLUMN_COURSE_VERSION_ID, e.getCourseVersionId());
		values.put(COLUMN_VIDEO_PATH, e.getVideoPath());
        values.put(COLUMN_VIDEO_URL, e.getVideoUrl());
        values.put(COLUMN_LOCAL_PATH, e.getLocalPath());
        values.put(COLUMN_RESOURCE_ID, e.getResourceId());
        values.put(COLUMN_GROUP_NAME, e.getGroupName());
        values.put(COLUMN_VIDEO_NAME, e.getName());
        values.put(COLUMN_TS_COUNT, e.getTsCount());
        values.put(COLUMN_VIDEO_ID, e.getId());
        values.put(COLUMN_TRAIN_ID, e.getTrainId());
        values.put(COLUMN_TARGET_TYPE, e.getTargetType());

        values.put(COLUMN_BUSINESS_TEANAT_CODE, e.getBusinessTenantCode());// 记录租户平台租户code
        values.put(COLUMN_BUSINESS_USERNAME, e.getBusinessUserName());// 记录当前用户
        values.put(COLUMN_COURSE_ACTIVITY_ID, e.getCourseActivityId());
        values.put(COLUMN_ACTIVITY_ID, e.getActivityId());
        values.put(COLUMN_INTERFACE_TYPE, e.getInterfaceType());

        // Both download states are stored only when positive. With a state of 0 the column is left
        // out, and because SQLite's REPLACE deletes a clashing row before it inserts, that column
        // then takes its default value instead of keeping the earlier one.
        if(e.getDownloadState() > 0){
            values.put(COLUMN_DOWNLOAD_STATE, e.getDownloadState());
        }
        
        if(e.getM3u8DownloadState() > 0){
            values.put(COLUMN_M3U8_DOWNLOAD_STATE, e.getM3u8DownloadState());
        }
		
		if(db.isOpen()){
			db.replace(TABLE_NAME, null, values);
		}
		
	}


	/**
	 * 根据课程ID查看课程对应的活动列表
	 * @param courseVersionId
	 * @return
	 * @throws Exception
	 */
	public  synchronized List<CacheActivityEntity> findActivityByCourse(String courseVersionId)throws Exception {
		// Returns every row of the course version for all users, since there is no user_id filter.
		// An unknown id gives an empty list. download_state is read with getString, so a stored
		// integer comes back as its decimal text.
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		List<CacheActivityEntity> list = new ArrayList<CacheActivityEntity>();
		
		String sql = "select * from " + TABLE_NAME + " where " + 
							COLUMN_COURSE_VERSION_ID + " = ? " ;
		
		String[] selectionArgs = new String[] {
				courseVersionId
		};
		
		
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while(cursor.moveToNext()) {
			CacheActivityEntity entity = new CacheActivityEntity();
			String resourceId = cursor.getString(cursor.getColumnIndex(COLUMN_RESOURCE_ID));
			String downLoadState = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE));
			String localPath = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH));
			String videoId = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID));
			String courseActivityId = cursor.getString(cursor.getColumnIndex(COLUMN_COURSE_ACTIVITY_ID));
			entity.setResourceId(resourceId);
			entity.setDownLoadState(downLoadState);
			entity.setLocalPath(localPath);
			entity.setVideoId(videoId);
            entity.setCourseActivityId(courseActivityId);
			entity.setCourseVersionId(cursor.getString(cursor
					.getColumnIndex(COLUMN_COURSE_VERSION_ID)));
			list.add(entity);
		}
		cursor.close();

		return list;
	}

    /**
     * 根据活动ID查看对应的已下载完成的活动列表
     * @param courseActivityId
     * @return
     * @throws Exception
     */
    public  synchronized List<CacheActivityEntity> findActivityByCourseActivity(String courseActivityId)throws Exception {
        // Keeps only the rows of one course activity whose download_state equals Succeed. The enum
        // value is bound as text by appending an empty string. Unlike findActivityByCourse, the
        // course activity id and course version id are not copied into the entities.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<CacheActivityEntity> list = new ArrayList<CacheActivityEntity>();

        String sql = "select * from " + TABLE_NAME + " where " +
                COLUMN_COURSE_ACTIVITY_ID + " = ?" + " and " + COLUMN_DOWNLOAD_STATE + " = ?" ;

        String[] selectionArgs = new String[] {
                courseActivityId, DownloadStateEnum.Succeed.getValue() + ""
        };


        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while(cursor.moveToNext()) {
            CacheActivityEntity entity = new CacheActivityEntity();
            String resourceId = cursor.getString(cursor.getColumnIndex(COLUMN_RESOURCE_ID));
            String downLoadState = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE));
            String localPath = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH));
            String videoId = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID));
            entity.setResourceId(resourceId);
            entity.setDownLoadState(downLoadState);
            entity.setLocalPath(localPath);
            entity.setVideoId(videoId);
            list.add(entity);
        }
        cursor.close();

        return list;
    }

	
	/**
     * 根据用户ID 获取对应的课程 及对应课程下的课件信息
     */
    public synchronized List<CourseEntity> findDownloadHistoryforCourse()
            throws Exception {
        // Groups the current user's rows by course name into one CourseEntity per name, each
        // holding its videos in cursor order. Courses come out in HashMap iteration order, which
        // is not stable. An empty table, or a closed database, gives an empty list.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<CourseEntity> courseList = new ArrayList<CourseEntity>();
        
        Map<String,List<CourseCacheEntity>>dataSources = new HashMap<String, List<CourseCacheEntity>>();
        if(db.isOpen()){
        	String sql = "select * from " + TABLE_NAME
        			+ " where "+COLUMN_USER_ID+" = ? ";
        	
        	String[] selectionArgs = new String[]{
        			UserManager.getInstance().getCurrentUser().getUserId()
        	};
        	Cursor cursor = db.rawQuery(sql, selectionArgs);
        	while(cursor.moveToNext()){
        		String courseName = cursor.getString(cursor.getColumnIndex(COLUMN_COURSE_NAME));
        		String resourceId = cursor.getString(cursor.getColumnIndex(COLUMN_RESOURCE_ID));
        		String videoId = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID));
        		String courseVersionId = cursor.getString(cursor
						.getColumnIndex(COLUMN_COURSE_VERSION_ID));
        		CourseCacheEntity c = new CourseCacheEntity();
                c.setVideoName(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_NAME)));
                c.setVideoPath(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_PATH)));
                c.setVideoUrl(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_URL)));
                c.setLocalPath(cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH)));
                c.setCourseName(courseName);
                c.setResourceId(resourceId);
                c.setVideoId(videoId);
                c.setCourseVersionId(courseVersionId);
                // download_state fills both the download state here and the cache state two lines
                // below.
                c.setDownloadState(cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE)));
                c.setM3u8DownloadState(cursor.getInt(cursor.getColumnIndex(COLUMN_M3U8_DOWNLOAD_STATE)));
                c.setTsCount(cursor.getInt(cursor.getColumnIndex(COLUMN_TS_COUNT)));
                c.setCacheState(cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE)));
                // Runs a second query per row against the segment table. This is allowed under
                // synchronized because Java monitors are reentrant on the same instance. The
                // summed bytes are passed to FileSizeUtil.FormetFileSize.
                c.setSize(FileSizeUtil.FormetFileSize(findDownloadSize(videoId, resourceId)));
                c.setTrainId(cursor.getString(cursor.getColumnIndex(COLUMN_TRAIN_ID)));
                c.setTargetType(cursor.getInt(cursor.getColumnIndex(COLUMN_TARGET_TYPE)));
                c.setCourseActivityId(cursor.getString(cursor.getColumnIndex(COLUMN_COURSE_ACTIVITY_ID)));
                c.setActivityId(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_ID)));

                c.setBusinessTenantCode(cursor.getString(cursor.getColumnIndex(COLUMN_BUSINESS_TEANAT_CODE)));// 记录租户平台租户code
                c.setBusinessUserName(cursor.getString(cursor.getColumnIndex(COLUMN_BUSINESS_USERNAME)));// 记录当前用户
                c.setInterfaceType(cursor.getString(cursor.getColumnIndex(COLUMN_INTERFACE_TYPE)));


                // The first video seen for a course name creates its list and later ones append to
                // it. The put in the else branch stores the same list again, so it changes
                // nothing. A null course name is grouped under HashMap's null key.
                if(!dataSources.containsKey(courseName)){
                	List<CourseCacheEntity> videoList = new ArrayList<CourseCacheEntity>();
                	videoList.add(c);
                	dataSources.put(courseName, videoList);
                }else if(dataSources.containsKey(courseName)){
                	List<CourseCacheEntity> videoList = dataSources.get(courseName);
                	videoList.add(c);
                	dataSources.put(courseName, videoList);
                }
        	}
        	
        	// A raw iterator needs the casts below. Each map entry becomes one CourseEntity with
        	// the course name as key and the video list as value.
        	Iterator iter = dataSources.entrySet().iterator(); 
        	while (iter.hasNext()) { 
        			Map.Entry   entry  = (Map.Entry) iter.next(); 
        			CourseEntity ce = new CourseEntity();
        			ce.setCourseName((String)entry.getKey());
        			ce.setKnowledgeList((List<CourseCacheEntity>)entry.getValue());
        			courseList.add(ce);
        	} 

        	cursor.close();
        }

        return courseList;
    }
    
    /**
     * Sums ts_size over the current user's Succeed segments for one video and resource pair. The
     * course version is not part of the filter. For example, finished segments of 1000 and 2500
     * bytes give 3500. The result is read as an int, and 0 is returned when the database is
     * closed.
     */
    public synchronized int findDownloadSize(String videoId, String resource) throws Exception{
    	int res = 0;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	if(db.isOpen()){
    		String sql = "select sum("+StudyVideoTSDao.COLUMN_TS_SIZE+") size from "+StudyVideoTSDao.TABLE_NAME
        			+ " where "+StudyVideoTSDao.COLUMN_VIDEO_ID+" = ? and " + StudyVideoTSDao.COLUMN_RESOURCE_ID + " = ?"
        			+ " and "+StudyVideoTSDao.COLUMN_DOWNLOAD_STATE + " = ? and " + StudyVideoTSDao.COLUMN_USER_ID + " = ? ";
        	
        	String[] selectionArgs = new String[]{
        			videoId, resource, DownloadStateEnum.Succeed.getValue()+"", UserManager.getInstance().getCurrentUser().getUserId()
        	};
        	
        	Cursor cursor = db.rawQuery(sql, selectionArgs);
        	
        	// An aggregate query yields a single row, so this loop assigns at most once.
        	while(cursor.moveToNext()){
        		res = cursor.getInt(cursor.getColumnIndex("size"));
        	}
        	
        	cursor.close();
    	}
        return res;
    }
    
    /**
     * 根据视频resourceId、videoId 获取当前视频已经下载的TS数量
     */
    public synchronized int findDownloadSuccessCount(String videoId, String resourceId, String courseVersionId) throws Exception {
    	// Counts the current user's segments in Succeed state for the full triple.
    	// checkVideoForTopic compares this count with ts_count.
    	int res = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        if (db.isOpen()) {
        	String sql = "select count(*) count from " + StudyVideoTSDao.TABLE_NAME + " where " + StudyVideoTSDao.COLUMN_VIDEO_ID +
        			" = ? and " + StudyVideoTSDao.COLUMN_RESOURCE_ID + 
        			" = ? and " + StudyVideoTSDao.COLUMN_COURSE_VERSION_ID + " = ? and " + 
        			StudyVideoTSDao.COLUMN_USER_ID + " = ? and " + 
        			StudyVideoTSDao.COLUMN_DOWNLOAD_STATE + " = ? ";
        	
        	String[] selectionArgs = new String[] {
					videoId, resourceId, courseVersionId, UserManager.getInstance().getCurrentUser().getUserId(), 
					DownloadStateEnum.Succeed.getValue() + ""
			};
        	
        	Cursor cursor = db.rawQuery(sql, selectionArgs);
        	while (cursor.moveToNext()) {
        		res = cursor.getInt(cursor.getColumnIndex("count"));
        	}
        	
        	cursor.close();
        }
        return res;
    }
    
    /**
     * 根据videoId、resourceId、courseVersionId、userId判断当前视频是否缓存完成
     */
    public synchronized boolean checkVideoForTopic(String videoId, String resourceId, String courseVersionId) throws Exception {
    	// Reads ts_count from the current user's row for the triple. If several rows match, the
    	// last one wins. If none match, tsCount stays 0 and the result is false without running
    	// the count query. With ts_count 12 and 12 finished segments the result is true, and with
    	// 11 it is false.
    	int tsCount = 0;
    	SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    	if (db.isOpen()) {
    		String sql = "select "+StudyCourseDao.COLUMN_TS_COUNT+" from "+StudyCourseDao.TABLE_NAME
        			+ " where "+StudyCourseDao.COLUMN_VIDEO_ID+" = ? and " + StudyCourseDao.COLUMN_RESOURCE_ID + " = ? and "+StudyCourseDao.COLUMN_COURSE_VERSION_ID +" = ? and "+
        			StudyCourseDao.COLUMN_USER_ID+" = ? ";
        	
        	String[] selectionArgs = new String[]{
        			videoId, resourceId, courseVersionId, UserManager.getInstance().getCurrentUser().getUserId()
        			
        	};
        	
        	Cursor cursor = db.rawQuery(sql, selectionArgs);
        	while (cursor.moveToNext()) {
        		tsCount = cursor.getInt(cursor.getColumnIndex(StudyCourseDao.COLUMN_TS_COUNT));
        	}
        	
        	cursor.close();
    	}
    	//如果是已经下载完成的课件，tsCount>0,这时可以判断tsCount是否等于已下载的数量，如果是则证明下载完毕
    	return (tsCount == 0 || tsCount != this.findDownloadSuccessCount(videoId, resourceId, courseVersionId)) ? false : true;
    }
    

    /**
     * 更新downloading 到 failed
     */
    public synchronized void updateDownloading2Failed() throws Exception {
        // Turns Downloading into Failed for every user's rows. Waiting rows are left as they are,
        // unlike updateDownloadState2Failed, which covers both states but only the current user.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COLUMN_DOWNLOAD_STATE, DownloadStateEnum.Failed.getValue());

        if (db.isOpen()) {
        	db.update(TABLE_NAME, values,
                    COLUMN_DOWNLOAD_STATE + " = ? ", new String[]{DownloadStateEnum.Downloading.getValue() + ""});
        }
    }
    
    /**
     * Applies the caller's values to the rows matching the triple for any user.
     * SQLiteDatabase.update throws IllegalArgumentException if values is empty. Keys should be the
     * COLUMN_ constants.
     */
    public synchronized void update(String videoId, String resourceId, String courseVersionId, ContentValues values) throws Exception {
    	SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    	if (db.isOpen()) {
    		db.update(TABLE_NAME, values,
                    COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " + COLUMN_COURSE_VERSION_ID + " = ? ", 
                    new String[]{videoId, resourceId, courseVersionId});
    	}
    }
    
    /**
     *更新等待中和下载中的下载状态为失败
     */
    public synchronized void updateDownloadState2Failed() throws Exception {
    	// Returns without any change when no user is set. Otherwise it marks only this user's
    	// Waiting and Downloading rows as Failed, and rows of other users keep their state.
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
	 * Removes matching rows for all users. The video's segment rows stay in study_video_ts until
	 * StudyVideoTSDao.deleteVideo is called with the same triple.
	 */
	public synchronized void delete(String videoId, String resourceId, String courseVersionId) throws Exception {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			//删除courseVersionId对应的视频
			db.delete(TABLE_NAME, COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " + 
					COLUMN_COURSE_VERSION_ID + " = ? ", new String[]{videoId, resourceId, courseVersionId});
		}
	}

	/**
	 * 删除表中所有内容数据
	 * 
	 * @throws Exception
	 */
	public synchronized void deleteAll() throws Exception {

		// Empties study_course for every user. The segment table is not touched.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}
	
	/**
	 * Is true when any user has a row for the triple. Selecting the constant 1 avoids reading
	 * columns, and getCount makes the cursor run the whole query.
	 */
	public synchronized boolean isExist(String videoId, String resourceId, String courseVersionId) throws Exception {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		int rows = 0;
		if (db.isOpen()) {
			String sql = "select 1 from " + StudyCourseDao.TABLE_NAME + " where " + COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " 
					+ COLUMN_COURSE_VERSION_ID + " = ? ";
			
			String[] selectionArgs = new String[] {
					videoId, resourceId, courseVersionId
			};
			
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			
			rows = cursor.getCount();
			cursor.close();
		}
		
		return rows > 0 ? true : false;
	}
	
	/**
	 * 根据 videoId、resourceId、courseVersionId 查询 video_url 字段
	 * @param videoId
	 * @param resourceId
	 * @param courseVersionId
	 * @return
	 */
	public synchronized String getVideoPath(String videoId, String resourceId, String courseVersionId){
		
		// Returns the video_url column of the current user's row, not video_path. It gives null
		// when no row matches or the database is closed, and the last row wins when several match.
		// The method declares no checked exception.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String videoPath = null;
		if(db.isOpen()){
			String sql = "select " + COLUMN_VIDEO_URL + " from " + TABLE_NAME +  " where " + COLUMN_VIDEO_ID + " = ? and " 
					+ COLUMN_RESOURCE_ID + " = ? and " + COLUMN_COURSE_VERSION_ID + " = ? and " + COLUMN_USER_ID + " = ? ";
			String selectionArgs[] ={ videoId, resourceId, courseVersionId, UserManager.getInstance().getCurrentUser().getUserId()};
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while(cursor.moveToNext()){
				videoPath = cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_URL));
			}
			cursor.close();
		}
		return videoPath;
	}
	
	/**
	 * 根据 resource_id,course_version_id,video_id 查询唯一视频
	 * @param videoId
	 * @param resourceId
	 * @param courseVersionId
	 * @return
	 * @throws Exception
	 */
	public synchronized StudyCourseVideoListEntity findUniqueVideoData(String videoId, String resourceId, String courseVersionId) throws Exception {
		// Builds the entity from the last matching row of the current user, or returns null when
		// there is none. Tenant code, business username, course activity id and activity id are
		// written by save but are not read back here, so those fields stay unset.
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		StudyCourseVideoListEntity courseVideoListEntity = null;
		if(db.isOpen()) {
			String sql = "select * from " + StudyCourseDao.TABLE_NAME + " where " + COLUMN_VIDEO_ID + " = ? and " + COLUMN_RESOURCE_ID + " = ? and " 
					+ COLUMN_COURSE_VERSION_ID + " = ? and " + COLUMN_USER_ID + " = ? ";
			
			String[] selectionArgs = new String[] {
					videoId, resourceId, courseVersionId, UserManager.getInstance().getCurrentUser().getUserId()
			};
			
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				courseVideoListEntity = new StudyCourseVideoListEntity();
				courseVideoListEntity.setName(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_NAME)));
				courseVideoListEntity.setVideoPath(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_PATH)));
				courseVideoListEntity.setVideoUrl(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_URL)));
				courseVideoListEntity.setLocalPath(cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH)));
				courseVideoListEntity.setCourseName(cursor.getString(cursor.getColumnIndex(COLUMN_COURSE_NAME)));
				courseVideoListEntity.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
				courseVideoListEntity.setResourceId(cursor.getString(cursor.getColumnIndex(COLUMN_RESOURCE_ID)));
				courseVideoListEntity.setVideoId(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID)));
				courseVideoListEntity.setCourseVersionId(cursor.getString(cursor.getColumnIndex(COLUMN_COURSE_VERSION_ID)));
				courseVideoListEntity.setDownloadState(cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATE)));
				courseVideoListEntity.setM3u8DownloadState(cursor.getInt(cursor.getColumnIndex(COLUMN_M3U8_DOWNLOAD_STATE)));
				courseVideoListEntity.setTsCount(cursor.getInt(cursor.getColumnIndex(COLUMN_TS_COUNT)));
				courseVideoListEntity.setTrainId(cursor.getString(cursor.getColumnIndex(COLUMN_TRAIN_ID)));
				courseVideoListEntity.setTargetType(cursor.getInt(cursor.getColumnIndex(COLUMN_TARGET_TYPE)));
				courseVideoListEntity.setInterfaceType(cursor.getString(cursor.getColumnIndex(COLUMN_INTERFACE_TYPE)));
			}
			
			cursor.close();
		}
		return courseVideoListEntity;
	}
	
}

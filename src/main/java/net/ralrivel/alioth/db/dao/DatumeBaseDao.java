/*
 * Maps rows of the datume_base table to and from entities. save and saveDatumeList write
 * DatumeBaseEntity rows, and three finders read them back as DatumeBaseEntity, NoticeAttachEntity
 * or UserTextAccessorys; two delete methods remove rows by path or by resource id. Every method is
 * synchronized on the DAO instance, takes its database from the inherited dbHelper, and skips its
 * work when that database is not open. Creation times are written as text with
 * DateUtils.YMDHMS_24HOUR_DATE_FORMAT and parsed back with the same pattern, so writers and
 * readers must keep using that one format. Image and non-image filtering compares file_type
 * against the Jpeg, Jpg and Png values of FileTypeEnum.
 */
package net.ralrivel.alioth.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralrivel.alioth.db.base.BaseDao;
import net.ralrivel.alioth.dictionary.FileTypeEnum;
import net.ralrivel.alioth.entity.DatumeBaseEntity;
import net.ralrivel.alioth.entity.NoticeAttachEntity;
import net.ralrivel.alioth.entity.UserTextAccessorys;
import net.ralrivel.lib.utils.DateUtils;

/**
 * 资料库信息
 */
public class DatumeBaseDao extends BaseDao {
    /**
     * The writers and the cursor reads share these column names, and the reads look columns up by
     * name through getColumnIndex, so each constant must match the table's schema.
     */
    public static final String TABLE_NAME = "datume_base";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_RES_ID = "res_id";
    public static final String COLUMN_NAME_USER_ID = "user_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_CREATE_TIME = "create_time";
    public static final String COLUMN_NAME_FILE_TYPE = "file_type";
    public static final String COLUMN_NAME_FILE_SIZE = "size";
    public static final String COLUMN_NAME_FILE_PATH = "path";
    
    public DatumeBaseDao(Context context) {
        super(context);
    }
    
    /**
     * 保存文件
     */
    public synchronized void save(DatumeBaseEntity entity) {
        // Builds one row from the entity and writes it with replace, which inserts the row or
        // replaces an existing row that clashes on a unique key of the table; if the database is
        // not open, nothing is written and no error is raised.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, entity.getId());
        values.put(COLUMN_NAME_RES_ID, entity.getResId());
        values.put(COLUMN_NAME_USER_ID, entity.getUserId());
        values.put(COLUMN_NAME_NAME, entity.getName());
        values.put(COLUMN_NAME_FILE_TYPE, entity.getFiletype());
        values.put(COLUMN_NAME_FILE_SIZE, entity.getSize());
        values.put(COLUMN_NAME_FILE_PATH, entity.getPath());
        
        // The Date is stored as formatted text, and the finders parse it with this same pattern.
        String time = DateUtils.formatDate(entity.getCreateTime(),DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
        values.put(COLUMN_NAME_CREATE_TIME, time);
        
        if (db.isOpen()) {
            db.replace(TABLE_NAME, null, values);
        }
    }
    
    /**
     * 批量保存资料基础表
     */
    public synchronized void saveDatumeList(List<DatumeBaseEntity> entityList) {
        // Replaces the whole table with the given list by deleting all rows first and then writing
        // each item. An empty list therefore leaves the table empty, and two items that share a
        // unique key leave only the later one.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // A null where clause removes every row, whatever its user_id.
            db.delete(TABLE_NAME, null, null);
            for (DatumeBaseEntity item : entityList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, item.getId());
                values.put(COLUMN_NAME_RES_ID, item.getResId());
                values.put(COLUMN_NAME_USER_ID, item.getUserId());
                values.put(COLUMN_NAME_NAME, item.getName());
                
                String time = DateUtils.formatDate(item.getCreateTime(), DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
                values.put(COLUMN_NAME_CREATE_TIME, time);
                
                values.put(COLUMN_NAME_FILE_TYPE, item.getFiletype());
                values.put(COLUMN_NAME_FILE_SIZE, item.getSize());
                values.put(COLUMN_NAME_FILE_PATH, item.getPath());
                // Each row is written with replace, the same way as in save.
                db.replace(TABLE_NAME, null, values);
            }
        }
    }
    
    /**
     * 根据文件类型查询所有文件
     * 
     * @param flag 文件标识 true:附件为图片格式
     */
    public synchronized List<DatumeBaseEntity> findDatumeBaseList(boolean flag) {
        // With flag false, the SQL keeps rows whose file_type differs from all three image values;
        // with flag true, it keeps rows equal to any of them. Both variants bind the same three
        // arguments in the same order.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DatumeBaseEntity> assmentList = new ArrayList<DatumeBaseEntity>();
        String sql = "select * from " + TABLE_NAME + " where file_type != ? and  file_type != ? and  file_type != ? ";
        String[] selectArgs = { "" + FileTypeEnum.Jpeg.getValue(), "" + FileTypeEnum.Jpg.getValue(),
                "" + FileTypeEnum.Png.getValue() };
        if (flag) {
            // Example: with flag true, a row whose file_type equals FileTypeEnum.Png.getValue()
            // matches the third "or" term and is returned; with flag false, the same row fails the
            // third "!=" test and is left out.
            sql = "select * from " + TABLE_NAME + " where file_type = ? or  file_type = ? or  file_type = ? ";
        }
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, selectArgs);
            // Each cursor row becomes a new entity, with columns read by name so their order in
            // the table does not matter. The list comes back empty when no row matches or the
            // database is not open.
            while (cursor.moveToNext()) {
                DatumeBaseEntity entity = new DatumeBaseEntity();
                entity.setId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                entity.setResId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RES_ID)));
                entity.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
                entity.setFiletype(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_TYPE)));
                entity.setSize(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_SIZE)));
                entity.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH)));
                // Parses the text written by save back into a Date using the same format.
                Date date = DateUtils.String2Date(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CREATE_TIME)), DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
                entity.setCreateTime(date);
                assmentList.add(entity);
            }
            cursor.close();
        }
        return assmentList;
    }
    
    /**
     * 根据文件类型查询所有附件
     * 
     * @param flag 文件标识 true:附件为图片格式
     */
    public synchronized List<NoticeAttachEntity> findAttachList(boolean flag) {
        // Runs the same query and filter as findDatumeBaseList but maps each row to
        // NoticeAttachEntity: name becomes attachName, size becomes attachSize and path becomes
        // localUrl.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<NoticeAttachEntity> assmentList = new ArrayList<NoticeAttachEntity>();
        String sql = "select * from " + TABLE_NAME + " where file_type != ? and  file_type != ? and  file_type != ? ";
        String[] selectArgs = { "" + FileTypeEnum.Jpeg.getValue(), "" + FileTypeEnum.Jpg.getValue(),
                "" + FileTypeEnum.Png.getValue() };
        if (flag) {
            sql = "select * from " + TABLE_NAME + " where file_type = ? or  file_type = ? or  file_type = ? ";
        }
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, selectArgs);
            while (cursor.moveToNext()) {
                NoticeAttachEntity entity = new NoticeAttachEntity();
                entity.setId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                entity.setResId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RES_ID)));
                entity.setAttachName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
                entity.setFileType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_TYPE)));
                entity.setAttachSize(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_SIZE)));
                entity.setLocalUrl(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH)));
                Date date = DateUtils.String2Date(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CREATE_TIME)), DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
                entity.setCreateTime(date);
                assmentList.add(entity);
            }
            cursor.close();
        }
        return assmentList;
    }
    
    /**
     * 根据路径删除资料
     */
    public synchronized void deleteDatumeBase(String path) {
        // Removes every row whose path column equals the argument exactly; when no row matches,
        // nothing changes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "path = ?";
            String[] selectArgs = { path };
            db.delete(TABLE_NAME, sql, selectArgs);
        }
    }
    
    /**
     * 根据资源Id验证是否存在
     * @param resId 资源ID
     */
    public synchronized boolean isExistByResId(String resId) {
        // Selects the constant 1 for each matching row and counts the results, so the answer is
        // true when at least one row has this res_id. It is false when none match or when the
        // database is not open.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = 0;
        if (db.isOpen()) {
            String sql = "select 1 from " + TABLE_NAME + " where res_id = ? ";
            String[] selectArgs = { resId };
            Cursor cursor = db.rawQuery(sql, selectArgs);
            count = cursor.getCount();
            cursor.close();
        } else {
            return false;
        }
        return count > 0;
    }
    
    /**
     * 根据资源标识查询资源
     */
    public synchronized NoticeAttachEntity findByResId(String resId) {
        // Returns null when no row has this res_id or the database is not open. If several rows
        // match, the loop builds a new entity for each one, so the last row the cursor returns
        // wins.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        NoticeAttachEntity entity = null;
        if (db.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " where res_id = ? ";
            String[] selectArgs = { resId };
            Cursor cursor = db.rawQuery(sql, selectArgs);
            while (cursor.moveToNext()) {
                entity = new NoticeAttachEntity();
                entity.setId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                entity.setResId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RES_ID)));
                entity.setAttachName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
                entity.setFileType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_TYPE)));
                entity.setAttachSize(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_SIZE)));
                entity.setLocalUrl(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH)));
                Date date = DateUtils.String2Date(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CREATE_TIME)), DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
                entity.setCreateTime(date);
            }
            cursor.close();
        }
        return entity;
    }
    
    /**
     * 根据资源标识查询作业
     */
    public synchronized UserTextAccessorys findHomeworkByResId(String resId) {
        // Performs the same lookup as findByResId but maps the row to UserTextAccessorys with the
        // same field assignments. The null result and the last-match-wins rule are the same.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        UserTextAccessorys entity = null;
        if (db.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " where res_id = ? ";
            String[] selectArgs = { resId };
            Cursor cursor = db.rawQuery(sql, selectArgs);
            while (cursor.moveToNext()) {
                entity = new UserTextAccessorys();
                entity.setId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                entity.setResId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RES_ID)));
                entity.setAttachName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME)));
                entity.setFileType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_TYPE)));
                entity.setAttachSize(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_FILE_SIZE)));
                entity.setLocalUrl(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH)));
                Date date = DateUtils.String2Date(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CREATE_TIME)), DateUtils.YMDHMS_24HOUR_DATE_FORMAT);
                entity.setCreateTime(date);
            }
            cursor.close();
        }
        return entity;
    }
    
    /**
     * 根据资源标识删除资源
     */
    public synchronized void deleteByResId(String resId) {
        // Deletes all rows with this res_id; afterwards, isExistByResId returns false for that id.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "res_id = ?";
            String[] selectArgs = { resId };
            db.delete(TABLE_NAME, sql, selectArgs);
        }
    }
}

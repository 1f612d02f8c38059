/*
 * Gives each subclass the shared DbOpenHelper singleton, fetched from the context when it is
 * built.
 */
package net.ralrivel.alioth.db.base;

import android.content.Context;

/**
 *
 * Description:数据库操作基类 
 */
public class BaseDao {
	
	protected DbOpenHelper dbHelper;
	
	public BaseDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

}

/*
 * Content provider used for its startup hook: onCreate hands the application context to the
 * V2ProjectUtils singleton when the provider is created, and every data operation is a stub.
 */
package com.v2.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;

public class V2Provider extends ContentProvider {
	@Override
	public boolean onCreate() {
		Utils.printDebug("V2Provider   this.getContext():"+this.getContext());
			// Shares this provider's context with the V2ProjectUtils singleton so that code has a
			// Context without being given one.
			V2ProjectUtils.getInstance().setLocalContext(getContext());
		this.getContext().getAssets();
		return false;
	}

	/**
	 * All five data operations ignore their arguments: delete and update report 0 rows, while
	 * getType, insert and query return null.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}

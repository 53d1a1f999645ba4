/*
 * Thin wrapper over one SQLite database file for raw SQL. Each public method first calls
 * openDatabase, so callers never open the database themselves, and a closed handle is reopened on
 * the next call. Queries come back as lists of column-name-to-string maps, and writes take a
 * column-to-value map that toValues turns into ContentValues.
 */
package com.pr.zpzkhd.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pr.zpzkhd.constant.DbConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper {

	/**
	 * Shared by every call on this helper; null until the first openDatabase.
	 */
	protected SQLiteDatabase mDatabase;

	public void openDatabase(Context context) {
		// Opens only when there is no handle yet or the old one was closed, so repeated calls
		// reuse the same connection.
		if (null == mDatabase || !mDatabase.isOpen()) {
			mDatabase = context.openOrCreateDatabase(DbConstant.DB_NAME, Context.MODE_PRIVATE, null);
		}
	}

	public void createTables(Context context, String sql) {
		openDatabase(context);
		mDatabase.execSQL(sql);
	}

	/**
	 * Every column is read with getString, so numbers come back as text, e.g. an integer column
	 * holding 5 gives "5". A query with no rows returns null, not an empty list, so callers must
	 * check for null.
	 */
	public List<Map<String, Object>> executeQuery(Context context, String sql) {
		openDatabase(context);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = mDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		return list.isEmpty() ? null : list;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert.
	 */
	public long save(Context context, String table, Map<String, Object> map) {
		openDatabase(context);
		return mDatabase.insert(table, null, toValues(map));
	}

	/**
	 * Returns the number of rows changed. where is raw SQL with no bound arguments; a null where
	 * applies to every row.
	 */
	public int update(Context context, String table, Map<String, Object> map, String where) {
		openDatabase(context);
		return mDatabase.update(table, toValues(map), where, null);
	}

	/**
	 * Returns the number of rows removed; a null where deletes every row of the table.
	 */
	public int delete(Context context, String table, String where) {
		openDatabase(context);
		return mDatabase.delete(table, where, null);
	}

	/**
	 * Every non-null value is stored as its toString text, so {"id"=5, "note"=null} becomes id="5"
	 * and note as SQL NULL.
	 */
	private ContentValues toValues(Map<String, Object> map) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (entry.getValue() == null) {
				values.putNull(entry.getKey());
			} else {
				values.put(entry.getKey(), entry.getValue().toString());
			}
		}
		return values;
	}
}

/*
 * Base for data access objects: construction takes the shared DbHelper from AdManager and opens
 * its writable database once, which subclasses then use through db.
 */
package com.lanveria.boyaaad.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.boyaaad.exposure.AdManager;

public abstract class BaseDao {

	protected DbHelper helper;
	protected SQLiteDatabase db;

	public BaseDao() {
		helper = AdManager.getInstance().getEventStore();
		db = helper.getWritableDatabase();
	}

	/**
	 * Reads a column by name from the cursor's current row, so the caller must already have moved
	 * the cursor onto a row.
	 */
	protected Long readLong(Cursor c, String columnName) {
		return c.getLong(c.getColumnIndex(columnName));
	}

	protected String readString(Cursor c, String columnName) {
		return c.getString(c.getColumnIndex(columnName));
	}
}

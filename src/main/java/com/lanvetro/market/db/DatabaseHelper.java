/*
 * Opens market.db at schema version 1, sending writes through getWritableDatabase and queries
 * through getReadableDatabase. onCreate builds the download table once. onUpgrade does nothing, so
 * the schema stays as first created.
 */
package com.lanvetro.market.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The market's database: the table download holds one row per app being or having been downloaded.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "market.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// softId is the primary key, so a plain insert for a softId that already has a row fails
		// with a constraint error. size and dsize start at 0 when an insert leaves them out.
		db.execSQL("create table download (softId integer primary key, status integer, size integer default 0,"
				+ " dsize integer default 0, durl text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void execute(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void execute(String sql, Object[] args) {
		getWritableDatabase().execSQL(sql, args);
	}

	public void execSQL(String sql) {
		execute(sql);
	}

	public Cursor rawQuery(String sql, String[] args) {
		return getReadableDatabase().rawQuery(sql, args);
	}
}

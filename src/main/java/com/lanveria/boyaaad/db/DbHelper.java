/*
 * Opens the events database at version 1 and creates the ad report table in it.
 */
package com.lanveria.boyaaad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper{

	
	static final String DB_NAME="boyaaad.db";
	static final int DB_VERSION=1;
	
	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
		
	}

	/**
	 * Runs when the database file is first created; the transaction keeps table creation
	 * all-or-nothing.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.beginTransaction();
		try {
			db.execSQL(AdReportTable.schema());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		
	}

	/**
	 * Runs when DB_VERSION rises above the stored version; it drops and recreates the table in one
	 * transaction, so every stored event is discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
			db.beginTransaction();
			try {
				db.execSQL("DROP TABLE IF EXISTS " + AdReportTable.TABLE_NAME);
				db.execSQL(AdReportTable.schema());
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
	}


}

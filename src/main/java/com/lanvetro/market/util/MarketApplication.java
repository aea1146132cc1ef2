package com.lanvetro.market.util;

import android.app.Application;

import com.lanvetro.market.db.DatabaseHelper;

/**
 * The application: holds the one database the screens and the download service share.
 */
public class MarketApplication extends Application {
	private DatabaseHelper database;

	public synchronized DatabaseHelper getDatabase() {
		if (database == null) {
			database = new DatabaseHelper(this);
		}
		return database;
	}
}

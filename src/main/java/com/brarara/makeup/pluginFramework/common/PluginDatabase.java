/*
 * Keeps the plugin list as one table of each plugin's JSON text; savePlugins replaces every row in
 * one transaction, and queryPlugins rebuilds PluginInfo objects in insertion order.
 */
package com.brarara.makeup.pluginFramework.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarara.makeup.pluginFramework.PluginInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin list last parsed, one row a plugin in list order.
 */
public class PluginDatabase extends SQLiteOpenHelper {
	public static final String NAME = "plugins.db";

	public PluginDatabase(Context context) {
		super(context, NAME, null, 1);
		// Each save writes the file itself, whose time PluginUtils.shouldParsePlugins reads.
		setWriteAheadLoggingEnabled(false);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE plugin (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Replaces the stored list. */
	public void savePlugins(List<PluginInfo> plugins) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting inside the transaction means a failure partway through rolls back to the
			// old list instead of leaving it empty or half written.
			db.delete("plugin", null, null);
			for (PluginInfo plugin : plugins) {
				ContentValues values = new ContentValues();
				values.put("json", plugin.toJson().toString());
				db.insert("plugin", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<PluginInfo> queryPlugins() throws Exception {
		List<PluginInfo> plugins = new ArrayList<PluginInfo>();
		// Ordering by the autoincrement _id returns rows in the order savePlugins inserted them,
		// which is the list's order.
		Cursor cursor = getReadableDatabase().query("plugin", new String[] {"json"}, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				// A row that is not valid JSON throws out of this method, but the cursor is still
				// closed.
				plugins.add(new PluginInfo(new JSONObject(cursor.getString(0))));
			}
		} finally {
			cursor.close();
		}
		return plugins;
	}
}

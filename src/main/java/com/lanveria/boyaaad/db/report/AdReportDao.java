/*
 * Reads, writes and deletes AdEvent rows in the ad report table through the database opened by
 * BaseDao. toValues and fromCursor map fields to the column names from AdReportTable, while
 * insertAll, findByType and deleteByType work on rows selected by event type. Exceptions are
 * caught and printed or dropped, so callers see only the return values.
 */
package com.lanveria.boyaaad.db.report;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanveria.boyaaad.db.AdEvent;
import com.lanveria.boyaaad.db.AdReportTable;
import com.lanveria.boyaaad.db.BaseDao;
import com.lanveria.boyaaad.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

public class AdReportDao extends BaseDao {
	
	public AdReportDao(){
		super();	
	}
	
	/**
	 * Inserts every event in one transaction and returns the row id of the last insert, which is
	 * -1 for an empty list or when that insert failed.
	 */
	public long insertAll(List<AdEvent> evts) {

		long rowID = -1;
		try {
			db.beginTransaction();
			for (int i = 0; i < evts.size(); i++) {
				rowID = db.insert(AdReportTable.TABLE_NAME, null,
						toValues(evts.get(i)));
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowID;

	}

	/**
	 * Casts to AdEvent, so any other DbEntity fails with ClassCastException.
	 */
	public ContentValues toValues(DbEntity model) {

		AdEvent adReport = (AdEvent) model;
		ContentValues values = new ContentValues();
		values.put("event_type", adReport.getEventType());
		values.put("event_time", adReport.getEventTime());
		values.put("adset_id", adReport.getAdsetId());
		values.put("adgroup_id", adReport.getAdgroupId());
		values.put("adcampaign_id", adReport.getCampaignId());
		return values;

	}

	/**
	 * Reads the cursor's current row into a new AdEvent; the id column is not read.
	 */
	public DbEntity fromCursor(Cursor cursor) {
		AdEvent adReport = new AdEvent();

		adReport.setEventType(readString(cursor, "event_type"));
		adReport.setEventTime(readLong(cursor, "event_time"));
		adReport.setAdsetId(readString(cursor, "adset_id"));
		adReport.setAdgroupId(readString(cursor, "adgroup_id"));
		adReport.setCampaignId(readString(cursor, "adcampaign_id"));

		return adReport;
	}				

	/**
	 * The selection is parameterized, so type is bound rather than spliced into SQL; on an
	 * exception the list holds the rows read so far.
	 */
	public ArrayList<AdEvent> findByType(String type) {

		ArrayList<AdEvent> list = new ArrayList<AdEvent>();
		try {
			String selection = "event_type=?";
			String[] selectionArgs = {type };

			Cursor c = db.query(AdReportTable.TABLE_NAME, null, selection,
					selectionArgs, null, null, null);
			if (c != null) {
				while (c.moveToNext()) {
					list.add((AdEvent) fromCursor(c));
				}
				c.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Removes every row of the given type and returns 0 whatever the count.
	 */
	public long deleteByType(String type) {
		try {
			String selection = "event_type=?";
			String[] selectionArgs = {type };
			db.beginTransaction();
			db.delete(AdReportTable.TABLE_NAME, selection, selectionArgs);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
}

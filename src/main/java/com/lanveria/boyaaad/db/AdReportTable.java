/*
 * Supplies the table name and CREATE TABLE statement for ad events, used by DbHelper on create and
 * on upgrade.
 */
package com.lanveria.boyaaad.db;

public class AdReportTable {

	public static final String TABLE_NAME = "tb_lanveria_adreport";
	
	
	public static String schema() {
		
		String eventType = "event_type";
		String eventTime = "event_time";
		String adsetId = "adset_id";
		String adgroupId = "adgroup_id";
		String campaignId = "adcampaign_id";
		

		StringBuilder b = new StringBuilder();

		// Column names here must match the literals in AdReportDao; under SQLite affinity rules
		// char gives TEXT and long gives NUMERIC.
		b.append(" CREATE TABLE ").append(TABLE_NAME).
		append("(").append("id").
		append(" integer PRIMARY KEY AUTOINCREMENT,").
		append(campaignId).append(" char,").
		append(adsetId).append(" char,").
		append(adgroupId).append(" char,").
		append(eventType).append(" char,").
		append(eventTime).append(" long").
		append(")");
		
		return b.toString();
	}

}

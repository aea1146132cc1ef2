/*
 * Plain holder for one ad event: its type, a time stored as a long, and the adgroup, adset and
 * campaign ids; AdReportDao copies these fields to and from one table row.
 */
package com.lanveria.boyaaad.db;

public class AdEvent  extends DbEntity{

	private String eventType;
	private long eventTime;
	private String adgroupId;
	private String adsetId;
	private String campaignId;
	

	public String getEventType() {
		return eventType;
	}

	public void setEventTime(long t) {
		eventTime = t;
	}
	
	public void setEventType(String type) {
		this.eventType= type;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getAdsetId() {
		return adsetId;
	}

	public void setAdsetId(String adsetId) {
		this.adsetId = adsetId;
	}

	public String getAdgroupId() {
		return adgroupId;
	}

	public void setAdgroupId(String adgroupId) {
		this.adgroupId = adgroupId;
	}

	public long getEventTime() {
		return eventTime;
	}

	
}

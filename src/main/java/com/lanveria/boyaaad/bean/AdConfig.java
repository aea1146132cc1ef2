/*
 * Holds the SDK settings parsed from the server reply. Setters take the server's field names, and
 * getters give the names the init code uses, so two names reach one field. The base URL is built
 * by joining two stored strings.
 */
package com.lanveria.boyaaad.bean;

/**
 * The SDK settings the server sends (app/get). The init code reads them under its own names:
 * status = enabled, ad_status = report enabled, report_mode = id type, report_domain = report
 * sub domain.
 */
public class AdConfig {

	private long appId;
	private String packageName;
	private int status;
	private int adStatus;
	private String reportMode;
	private String serverName;
	private String serverPath;
	private long imageCacheTime;
	private String reportDomain;
	private long serverTimestamp;
	private String[] adTypes;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getAppId() {
		return appId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getEnabled() {
		return status;
	}

	public void setAdStatus(int adStatus) {
		this.adStatus = adStatus;
	}

	public int getReportEnabled() {
		return adStatus;
	}

	public void setReportMode(String reportMode) {
		this.reportMode = reportMode;
	}

	public String getIdType() {
		return reportMode;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	/**
	 * Joins name and path with no separator: name "X" and path "/v1/" give "X/v1/". Either part
	 * left unset shows as the text "null".
	 */
	public String getBaseUrl() {
		return serverName + serverPath;
	}

	public void setImageCacheTime(long imageCacheTime) {
		this.imageCacheTime = imageCacheTime;
	}

	public void setReportDomain(String reportDomain) {
		this.reportDomain = reportDomain;
	}

	public String getReportSubDomain() {
		return reportDomain;
	}

	/**
	 * Stored as the server sent it; TimestampTask counts seconds from the moment it was read.
	 */
	public void setServerTimestamp(long serverTimestamp) {
		this.serverTimestamp = serverTimestamp;
	}

	public long getServerTimestamp() {
		return serverTimestamp;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's edits to it change this config.
	 */
	public String[] getAdTypes() {
		return adTypes;
	}

	public void setAdTypes(String[] adTypes) {
		this.adTypes = adTypes;
	}
}

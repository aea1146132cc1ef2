/*
 * Carries one ad as plain fields from parsing to display and reporting. Many fields have two or
 * three getter and setter names that read and write the same field, so a value set under one name
 * is what every alias returns. Only adgroupId is numeric; every other field is a string and stays
 * null until set.
 */
package com.lanveria.boyaaad.bean;

/**
 * One ad as the server sends it (ad/get). The parser, the views and the reports name some fields
 * differently: name = appName = fileName, adcampaignId = campaignId, linkUrl = downloadUrl,
 * reportMode = linkType, and the images by density.
 */
public class AdItem {

	private int adgroupId;
	private String name;
	private String adcampaignId;
	private String adsetId;
	private String title;
	private String description;
	private String packageName;
	private String linkUrl;
	private String reportMode;
	private String mdpiImage;
	private String hdpiImage;
	private String ldpiImage;
	private String adId;
	private String iconUrl;

	public int getAdgroupId() {
		return adgroupId;
	}

	public void setAdgroupId(int adgroupId) {
		this.adgroupId = adgroupId;
	}

	/**
	 * setName, setAppName, getAppName and getFileName all share the name field, so renaming the
	 * app also changes the file name read back.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getAppName() {
		return name;
	}

	public void setAppName(String appName) {
		this.name = appName;
	}

	public String getFileName() {
		return name;
	}

	public String getCampaignId() {
		return adcampaignId;
	}

	/**
	 * There is no setCampaignId; the campaign id comes in only under the server's name
	 * adcampaignId and is read back as getCampaignId.
	 */
	public void setAdcampaignId(String adcampaignId) {
		this.adcampaignId = adcampaignId;
	}

	public String getAdsetId() {
		return adsetId;
	}

	public void setAdsetId(String adsetId) {
		this.adsetId = adsetId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * setLinkUrl and setDownloadUrl both write linkUrl, so whichever runs last decides what
	 * getDownloadUrl returns.
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getDownloadUrl() {
		return linkUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.linkUrl = downloadUrl;
	}

	/**
	 * This reportMode is the ad's link type read by the views. It is a separate field from
	 * AdConfig's reportMode.
	 */
	public void setReportMode(String reportMode) {
		this.reportMode = reportMode;
	}

	public String getLinkType() {
		return reportMode;
	}

	public void setLinkType(String linkType) {
		this.reportMode = linkType;
	}

	public String getMdpiImage() {
		return mdpiImage;
	}

	/**
	 * Each density image has three getters and two setters over one field. For example,
	 * setMdpiImageUrl("a") makes getMdpiImage, getImageMdpi and getMdpiImageUrl all return "a".
	 */
	public void setMdpiImage(String mdpiImage) {
		this.mdpiImage = mdpiImage;
	}

	public String getImageMdpi() {
		return mdpiImage;
	}

	public String getMdpiImageUrl() {
		return mdpiImage;
	}

	public void setMdpiImageUrl(String url) {
		this.mdpiImage = url;
	}

	public String getHdpiImage() {
		return hdpiImage;
	}

	public void setHdpiImage(String hdpiImage) {
		this.hdpiImage = hdpiImage;
	}

	public String getImageHdpi() {
		return hdpiImage;
	}

	public String getHdpiImageUrl() {
		return hdpiImage;
	}

	public void setHdpiImageUrl(String url) {
		this.hdpiImage = url;
	}

	public String getLdpiImage() {
		return ldpiImage;
	}

	public void setLdpiImage(String ldpiImage) {
		this.ldpiImage = ldpiImage;
	}

	public String getImageLdpi() {
		return ldpiImage;
	}

	public String getLdpiImageUrl() {
		return ldpiImage;
	}

	public void setLdpiImageUrl(String url) {
		this.ldpiImage = url;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}

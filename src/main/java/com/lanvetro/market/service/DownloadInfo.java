package com.lanvetro.market.service;

/**
 * One download: the app, where it comes from and goes to, and how far it got.
 */
class DownloadInfo {
	String name;
	String url;
	String filePath;
	int softId;
	int offset;
	int flag;
	int progress;
	int status;
	long size;

	DownloadInfo(DownloadService service) {
	}
}

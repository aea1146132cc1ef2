package com.brarara.makeup.gallery3d.makeup;

import org.json.JSONObject;

/**
 * A material of the source center: its name, the preview file it is shown with, the zip of its
 * files and the config entries they need.
 */
class SourceItem {
	private final String key;
	private final String path;
	final String url;
	final JSONObject config;
	private volatile DownloadState state = DownloadState.none;
	private volatile int progress;

	SourceItem(String key, String path, String url, JSONObject config) {
		this.key = key;
		this.path = path;
		this.url = url;
		this.config = config;
	}

	String getKey() {
		return key;
	}

	String getPath() {
		return path;
	}

	DownloadState getState() {
		return state;
	}

	void setState(DownloadState state) {
		this.state = state;
	}

	int getProgress() {
		return progress;
	}

	void setProgress(int progress) {
		this.progress = progress;
	}
}

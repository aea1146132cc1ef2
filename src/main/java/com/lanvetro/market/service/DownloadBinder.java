package com.lanvetro.market.service;

import android.os.Binder;

/**
 * What a client that binds to the download service gets.
 */
class DownloadBinder extends Binder {

	DownloadBinder(DownloadService service) {
	}
}

package com.brarara.makeup.gallery3d.makeup;

/**
 * Where a material's download is: not (or no longer) running, running, or its files are in place.
 */
enum DownloadState {
	none, downloading, finished
}

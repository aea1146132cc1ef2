package com.brarara.makeup.gallery3d.makeup;

import android.os.Handler;

/**
 * The source center's main-thread handler; nothing sends it a message.
 */
class SourceCenterHandler extends Handler {

	SourceCenterHandler(SourceCenterActivity activity) {
	}
}

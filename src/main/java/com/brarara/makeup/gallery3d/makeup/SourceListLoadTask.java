package com.brarara.makeup.gallery3d.makeup;

/**
 * Loads the detail screen's items off the main thread, then hands them to its handler (9).
 */
class SourceListLoadTask implements Runnable {
	private final SourceCenterDetailActivity activity;

	SourceListLoadTask(SourceCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadItems();
		activity.handler.sendEmptyMessage(9);
	}
}

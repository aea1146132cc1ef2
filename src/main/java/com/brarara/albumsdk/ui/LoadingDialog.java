package com.brarara.albumsdk.ui;

import android.content.Context;

/**
 * One waiting dialog for the album and camera screens: show replaces the one shown before.
 */
public class LoadingDialog {
	private static com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog dialog;

	public static void show(Context context, String text) {
		release();
		dialog = new com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog(context, text, false);
		dialog.show();
	}

	public static void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.hide();
		}
	}

	public static void release() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}

package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

/**
 * The camera's edit buttons; the same views as ViewIds' video, effect, filter and back buttons.
 */
public class AlbumViewIds {
	public static final int btnHome = R.id.gycamera_btn_home;
	public static final int btnSaveAndShare = R.id.gycamera_btn_save_share;
	public static final int btnUse = R.id.gycamera_btn_use;
	public static final int btnRedo = R.id.gycamera_btn_redo;
}

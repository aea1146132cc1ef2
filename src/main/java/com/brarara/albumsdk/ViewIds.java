/*
 * Gathers the view ids the camera screen looks up: four bottom buttons, the snapshot and preview
 * cover, the mode toggle, the settings buttons, and the filter panel with the parts of a selection
 * item.
 */
package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

/**
 * View ids of the camera screen and its filter items.
 */
public class ViewIds {
	/**
	 * These four ids are AlbumViewIds' buttons under other names: filter is btn_use, effect is
	 * save_share, back is redo and video is home. A lookup through either class finds the same
	 * view.
	 */
	public static final int filterButton = R.id.gycamera_btn_use;
	public static final int effectButton = R.id.gycamera_btn_save_share;
	public static final int backButton = R.id.gycamera_btn_redo;
	public static final int videoButton = R.id.gycamera_btn_home;
	public static final int snapshotView = R.id.gycamera_snapshot;
	public static final int modeToggle = R.id.gycamera_mode_toggle;
	public static final int previewCover = R.id.gycamera_preview_cover;
	public static final int beautyPanel = R.id.gycamera_beauty_panel;
	public static final int soundButton = R.id.gycamera_setting_sound;
	public static final int delayButton = R.id.gycamera_setting_delay;
	public static final int flashButton = R.id.gycamera_setting_flash;
	public static final int flashSwitcher = R.id.gycamera_setting_flash_switcher;
	public static final int filterPanel = R.id.gycamera_filter_panel;
	public static final int filterItemContainer = R.id.gycamera_filter_items;
	/**
	 * These four ids name parts of one selection item, not views of the screen itself.
	 */
	public static final int selectionItemIcon = R.id.gycamera_item_icon;
	public static final int selectionItemSecondIcon = R.id.gycamera_item_mark;
	public static final int selectionItemThirdIcon = R.id.gycamera_item_frame;
	public static final int selectionItemLabel = R.id.gycamera_item_label;
}

package com.lanveria.boyaaad;

import com.brarara.boyaacamera.R;

/**
 * The theme of the ad dialogs.
 */
public class AdThemes {
	public static final int DIALOG_THEME = R.style.LanveriaAdDialog;
}

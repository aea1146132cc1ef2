package com.brarara.makeup.common;

/**
 * Build-time switches of the app.
 */
public class MakeupConfig {
	public static boolean statisticsEnabled = true;
	public static boolean isCustomEdition = false;
	public static boolean welcomeEnabled = true;
	public static boolean pushEnabled = true;
	public static boolean multiLanguage = false;
	/** The compare screen shares through the app's own share screen, else the system chooser. */
	public static boolean internalShareEnabled = true;
	/** Whether the plugin home asks before using mobile data; until answered, it doesn't start the plugin manager on resume. */
	public static boolean DEFAULT_TRAFFIC_TIPS = false;
	/** Whether the plugin home's bottom bar swallows touches that start on it. */
	public static boolean LOCK_BOTTOM_TOUCH = false;
}

/*
 * Maps the ad SDK's message names to string resource ids from the host app's R class.
 */
package com.lanveria.boyaaad;

import com.brarara.boyaacamera.R;

/**
 * The ad SDK's messages.
 */
public class AdStrings {
	public static final int alreadyDownloading = R.string.lanveria_ad_already_downloading;
	public static final int downloadStartTip = R.string.lanveria_ad_download_start;
	public static final int noNetworkTip = R.string.lanveria_ad_no_network;
}

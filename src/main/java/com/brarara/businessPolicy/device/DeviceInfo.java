package com.brarara.businessPolicy.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's identities as its telephony service reports them (null where it has none).
 */
public class DeviceInfo {
	private final TelephonyManager telephony;

	private DeviceInfo(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static DeviceInfo getInstance(Context context) {
		return new DeviceInfo(context);
	}

	public String getImei() {
		return telephony.getDeviceId();
	}

	public String getImsi() {
		return telephony.getSubscriberId();
	}
}

/*
 * Derives device flags once, at class load, from the build brand and model so that camera code can
 * branch on them. Brand flags compare case-insensitively. Each model flag needs an exact model
 * match, and all but two of them also need the matching brand flag.
 */
package com.brarara.camerasdk;

import android.os.Build;

public class DeviceQuirks {
	public static final String BRAND = Build.BRAND;
	public static final String MODEL = Build.MODEL;
	public static final String DEVICE = Build.DEVICE;
	public static final boolean isSony;
	public static final boolean isXiaomi;
	public static final boolean isMeizu;
	public static final boolean isSamsung;
	public static final boolean isZte;
	public static final boolean isBird;
	public static final boolean isNexus4;
	public static final boolean isNexus5;
	public static final boolean isZteT880;
	public static final boolean isZteV889M;
	public static final boolean isMeizuM9;
	public static final boolean isMeizuM040;
	public static final boolean isMi2A;
	public static final boolean isMi3;
	public static final boolean isGtI9100;
	public static final boolean isGtI9200;
	public static final boolean isGtI9505;
	public static final boolean isGtI9500;
	public static final boolean isGtN7100;
	public static final boolean isBirdL900;
	public static boolean needsMeizuFix;
	public static boolean isMeizuM040Alias;
	public static final boolean isMeizuBrand;
	public static final boolean isSpecialCase;

	static {
		isSony = BRAND.equalsIgnoreCase("Sony");
		isXiaomi = BRAND.equalsIgnoreCase("Xiaomi");
		isMeizu = BRAND.equalsIgnoreCase("Meizu");
		isSamsung = BRAND.equalsIgnoreCase("Samsung");
		isZte = BRAND.equalsIgnoreCase("ZTE");
		isBird = BRAND.equalsIgnoreCase("Bird");
		// These two model flags are not tied to any brand.
		isNexus4 = MODEL.equals("Nexus 4");
		isNexus5 = MODEL.equals("Nexus 5");
		isZteT880 = isZte && MODEL.equals("ZTE-T U880");
		isZteV889M = isZte && MODEL.equals("ZTE V889M");
		isMeizuM9 = isMeizu && MODEL.equals("M9");
		isMeizuM040 = isMeizu && MODEL.equals("M040");
		isMi2A = isXiaomi && MODEL.equals("MI 2A");
		isMi3 = isXiaomi && MODEL.equals("MI 3");
		isGtI9100 = isSamsung && MODEL.equals("GT-I9100");
		isGtI9200 = isSamsung && MODEL.equals("GT-I9200");
		isGtI9505 = isSamsung && MODEL.equals("GT-I9505");
		isGtI9500 = isSamsung && MODEL.equals("GT-I9500");
		isGtN7100 = isSamsung && MODEL.equals("GT-N7100");
		// The only model match here that ignores case.
		isBirdL900 = isBird && MODEL.equalsIgnoreCase("Bird L900");
		// Not final, unlike the flags above, so these two can be reassigned after class load.
		needsMeizuFix = isMeizuM040 || isMeizuM9;
		isMeizuM040Alias = isMeizuM040;
		isMeizuBrand = isMeizu;

		// isSpecialCase ends up true on every device except these two models.
		if (isZteV889M || isMi2A) {
			isSpecialCase = false;
		} else {
			isSpecialCase = true;
		}
	}
}

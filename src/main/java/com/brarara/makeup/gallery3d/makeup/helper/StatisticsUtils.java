/*
 * Forwards app events and session pause and resume calls to Umeng's MobclickAgent. Each call does
 * nothing unless MakeupConfig.statisticsEnabled is true, and that flag is read on every call.
 */
package com.brarara.makeup.gallery3d.makeup.helper;

import android.content.Context;

import com.brarara.makeup.common.MakeupConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsUtils {
	public static void recordEvent(Context context, String id) {
		if(MakeupConfig.statisticsEnabled){
			MobclickAgent.onEvent(context, id);
		}
	}
	
	public static void recordPurchase(Context context,String produce,String merchant){
		if(MakeupConfig.statisticsEnabled){
			// The purchase event carries two attributes, under the keys "produce" and "merchant".
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("produce", produce);
			args.put("merchant", merchant);
			MobclickAgent.onEvent(context, "purchase", args);
		}
	}
	
	public static void pauseAnalytics(Context context){
		if(MakeupConfig.statisticsEnabled){
			MobclickAgent.onPause(context);
		}
	}
	
	public static void resumeAnalytics(Context context){
		if(MakeupConfig.statisticsEnabled){
			MobclickAgent.onResume(context);
		}
	}
	
}

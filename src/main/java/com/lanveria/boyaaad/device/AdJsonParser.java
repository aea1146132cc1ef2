/*
 * Turns server JSON into ad beans and hands them to the AdManager singleton. parseAdConfig reads
 * one config object, parseAdList reads an array of ad entries by type, and parseError reads an
 * embedded error. Both parse methods first run hasNoError, which rejects only text whose "error"
 * field parses into an AdError. A missing key or wrong type throws JSONException, which each parse
 * method swallows. A bad config therefore stores nothing, while a bad list entry stops the loop
 * after earlier entries were already stored.
 */
package com.lanveria.boyaaad.device;

import com.lanveria.boyaaad.bean.AdConfig;
import com.lanveria.boyaaad.bean.AdError;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonParser {

	public static void parseAdConfig(String json) {
		boolean isValid = hasNoError(json);
		try {
			if (isValid) {
				JSONObject jsonObject = new JSONObject(json);
				AdConfig config = new AdConfig();
				config.setAppId(jsonObject.getLong("app_id"));
				config.setPackageName(jsonObject.getString("package_name"));
				config.setStatus(jsonObject.getInt("status"));
				config.setAdStatus(jsonObject.getInt("ad_status"));
				config.setReportMode(jsonObject.getString("report_mode"));
				config.setServerName(jsonObject.getString("server_name"));
				config.setServerPath(jsonObject.getString("server_path"));
				config.setImageCacheTime(jsonObject.getLong("image_cache_time"));
				config.setReportDomain(jsonObject.getString("report_domain"));
				config.setServerTimestamp(jsonObject.getLong("server_timestamp"));
				// The server value is in seconds and serverTime is kept in milliseconds, so 1000
				// becomes 1000000, and 0 falls back to the device clock.
				long serverTimestamp = jsonObject.getLong("server_timestamp");
				if(serverTimestamp != 0){
					FloatWindowService.serverTime = serverTimestamp*1000;
				}else{
					FloatWindowService.serverTime =System.currentTimeMillis();
				}
				// The ad_types array is copied into a String array of the same length, and an
				// empty array gives an empty one.
				JSONArray jsonArray = jsonObject.getJSONArray("ad_types");
				String[] strArray = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					strArray[i]=jsonArray.getString(i);
				}
				config.setAdTypes(strArray);
				// setConfig runs only after every key was read, so a config missing any field is
				// never stored.
				AdManager.getInstance().setConfig(config);
			}
		} catch (JSONException e) {// 解析失败时忽略
		}
	}

	public static void parseAdList(String json, AsyncImageLoader imageLoader) {
		// A list body is a JSON array, so parseError fails at new JSONObject, returns null, and
		// the body counts as valid.
		boolean isValid = hasNoError(json);
		try {
			if (isValid) {
				JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Type 1 holds a list of items, each with its own fields, and type 2 is one
					// splash ad built from the entry itself. Type 3 repeats the entry's fields for
					// every image in its "image" array. Other types are skipped.
					int ad_type = jsonObject.getInt("ad_type");
					if (ad_type == 1) {
						JSONArray items = jsonObject.getJSONArray("items");
						List<AdItem> adList = new ArrayList<AdItem>();
						for (int j = 0; j < items.length(); j++) {
							JSONObject itemO = items.getJSONObject(j);
							AdItem adItem = new AdItem();
							adItem.setAdgroupId(itemO.getInt("adgroup_id"));
							adItem.setName(itemO.getString("name"));
							adItem.setAdcampaignId(itemO.getString("adcampaign_id"));
							adItem.setAdsetId(itemO.getString("adset_id"));
							adItem.setTitle(itemO.getString("title"));
							adItem.setDescription(itemO.getString("description"));
							adItem.setPackageName(itemO.getString("package_name"));
							adItem.setLinkUrl(itemO.getString("link_url"));
							adItem.setReportMode(itemO.getString("report_mode"));
							JSONObject urlO = itemO.getJSONObject("image");
							adItem.setMdpiImage(urlO.getString("mdpi"));
							adItem.setHdpiImage(urlO.getString("hdpi"));
							adItem.setLdpiImage(urlO.getString("ldpi"));
							adList.add(adItem);
						}
						AdManager.getInstance().setListItems(adList);
					} else if (ad_type == 2) {
						AdItem adSplash = new AdItem();
						adSplash.setAdgroupId(jsonObject.getInt("adgroup_id"));
						adSplash.setName(jsonObject.getString("name"));
						adSplash.setAdcampaignId(jsonObject.getString("adcampaign_id"));
						adSplash.setAdsetId(jsonObject.getString("adset_id"));
						adSplash.setPackageName(jsonObject.getString("package_name"));
						adSplash.setTitle(jsonObject.getString("title"));
						adSplash.setDescription(jsonObject.getString("description"));
						adSplash.setReportMode(jsonObject.getString("report_mode"));
						
						adSplash.setLinkUrl(jsonObject.getString("link_url"));
						
						JSONObject urlO = jsonObject.getJSONObject("image");
						adSplash.setMdpiImage(urlO.getString("mdpi"));
						adSplash.setHdpiImage(urlO.getString("hdpi"));
						adSplash.setLdpiImage(urlO.getString("ldpi"));
						AdManager.getInstance().setCurrentAd(adSplash);
					} else if (ad_type == 3) {
						List<AdItem> imageList = new ArrayList<AdItem>();
						JSONArray jsonArrayImg = jsonObject.getJSONArray("image");
						for (int j = 0; j < jsonArrayImg.length(); j++) {
							AdItem adPop = new AdItem();
							adPop.setAdgroupId(jsonObject.getInt("adgroup_id"));
							adPop.setName(jsonObject.getString("name"));
							adPop.setAdcampaignId(jsonObject.getString("adcampaign_id"));
							adPop.setAdsetId(jsonObject.getString("adset_id"));
							adPop.setPackageName(jsonObject.getString("package_name"));
							adPop.setTitle(jsonObject.getString("title"));
							adPop.setDescription(jsonObject.getString("description"));
							adPop.setReportMode(jsonObject.getString("report_mode"));
							adPop.setLinkUrl(jsonObject.getString("link_url"));
							JSONObject image = jsonArrayImg.getJSONObject(j);
							adPop.setMdpiImage(image.getString("mdpi"));
							adPop.setHdpiImage(image.getString("hdpi"));
							adPop.setLdpiImage(image.getString("ldpi"));
							imageList.add(adPop);
							
							float density = ScreenInfo.density;
				    		String imageUrl = null;
							// Densities in [1.0, 1.4) use mdpi and from 1.4 up use hdpi, the
							// largest image sent. Values below 1.0 use ldpi.
							if (density >= 1.0F && density < 1.4F) {
				    			imageUrl = adPop.getMdpiImage();
				    		} else if (density >= 1.4F) {
				    			imageUrl = adPop.getHdpiImage();
				    		} else {
								imageUrl = adPop.getLdpiImage();
							}
							// Each type 3 image starts loading through the loader with no top
							// offset and downloading allowed, so it is fetched into the caches
							// ahead of use.
							imageLoader.loadBitmap(imageUrl, 0, true);
						}
						AdManager.getInstance().setGridItems(imageList);
					}
				}
			}
		} catch (JSONException e) {// 解析失败时忽略
		}
	}

	/**
	 * Returns null when the text is not a JSON object, has no "error" key, has an empty error
	 * string, or the error lacks code, type or message. Otherwise it returns an AdError holding
	 * those three values. A nested error object comes back from getString as its JSON text, which
	 * is parsed again.
	 */
	public static AdError parseError(String json) {
		AdError error = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String errorStr = jsonObject.getString("error");
			if (errorStr != null && !errorStr.equals("")) {
				AdError parsedError = new AdError();
				JSONObject object = new JSONObject(errorStr);
				parsedError.setCode(object.getInt("code"));
				parsedError.setType(object.getString("type"));
				parsedError.setMessage(object.getString("message"));
				error = parsedError;
			}
		} catch (JSONException e) {// 没有错误信息时返回null
		}
		return error;
	}

	/**
	 * Public form of hasNoError, true whenever parseError finds no error.
	 */
	public static boolean isValid(String json) {
		return hasNoError(json);
	}

	private static boolean hasNoError(String json) {
		return parseError(json) == null;
	}
}

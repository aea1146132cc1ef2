/*
 * Holds the shared endpoint roots and the signing scheme for ad-server calls. buildSignedUrl and
 * signParams both add app_key, channel_name and timestamp to the caller's map, then sort the keys
 * and join them as key=value with '&'. They URL-encode that string in UTF-8, append "," and
 * AdManager.appSecret, and pass the result to Md5Util.md5. buildSignedUrl places the result in a
 * GET query string, while signParams stores it in the map as "sn" for a POST body. The two JSON
 * builders turn ad events or ad items into arrays of campaign, adset and group ids with a
 * formatted time.
 */
package com.lanveria.boyaaad.http.ad;

import android.util.Log;

import com.lanveria.boyaaad.db.AdEvent;
import com.lanveria.boyaaad.device.Md5Util;
import com.lanveria.boyaaad.device.TimeFormat;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestHelper {
    /**
     * Starts empty, so a URL built from it before it is assigned is only the relative path plus
     * query, e.g. "ad/get?...".
     */
    public static String baseUrl = "";
    public static String apiBaseUrl = "http://api.union.example/";
    public static String reportBaseUrl = "";
    /**
     * AdApiClient.sendInstallReport writes this field from the referrer, and only after the value
     * passes isHostNamePart.
     */
    public static String reportSubDomain = "";
    public static String reportDomain = "";

    //签名url
    public static String buildSignedUrl(String baseUrl, String sub, Map<String, Object> paramsMap) {
        Map<String, Object> behavior = new HashMap<String, Object>();
        String u = "", signUrl = "";
        StringBuilder parameterSb = new StringBuilder();
        StringBuilder signSb = new StringBuilder();
        String sn = "";

        if (paramsMap != null) {
            // Writes into the caller's map, so the caller sees these three extra entries
            // afterwards.
            paramsMap.put("app_key", AdManager.appKey);
            paramsMap.put("channel_name", AdManager.channelName);
            Long time = FloatWindowService.serverTime + FloatWindowService.elapsedSeconds * 1000L;
            paramsMap.put("timestamp", TimeFormat.formatTime(time));
            Set<String> keys = paramsMap.keySet();
            List<String> plist = new ArrayList<String>();

            for (String subKey : keys) {
                plist.add(subKey);
            }

            // Sorting by String natural order (case-sensitive) makes the signed string independent
            // of HashMap order. For example, {page=1, limit=10} plus the three added keys gives
            // "app_key=K&channel_name=C&limit=10&page=1&timestamp=T".
            Collections.sort(plist);

            for (int i = 0; i < plist.size(); i++) {
                String key = plist.get(i);
                Object subValue = paramsMap.get(key);
                String value = "";
                String urlEncodeValue = "";
                // A null value still adds "key=" to both strings, with an empty value.
                if (subValue != null) {
                    // Only these five keys are URL-encoded in the query string; the rest, such as
                    // app_key, go in as their raw toString. The signed string always uses the raw
                    // value.
                    if (key.equals("ad_type") || key.equals("timestamp") || key.equals("device")
                            || key.equals("ad_info") || key.equals("event_time")) {
                        try {
                            urlEncodeValue = URLEncoder.encode(subValue.toString(), "UTF-8");
                            value = subValue.toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        value = subValue.toString();
                        urlEncodeValue = subValue.toString();
                    }
                }

                if (i != 0) {
                    parameterSb.append("&");
                    signSb.append("&");
                }
                parameterSb.append(key + "=" + value);
                signSb.append(key + "=" + urlEncodeValue);
            }
            u = parameterSb.toString();
            signUrl = signSb.toString();
        }

        try {
            // The whole joined string is encoded once before the secret is appended. With a null
            // map, u is "", so only ",secret" is signed.
            sn = Md5Util.md5(URLEncoder.encode(u, "UTF-8") + "," + AdManager.appSecret);
            Log.i("ServerRequest", URLEncoder.encode(u, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // With a null map, signUrl is empty and the result is base + sub + "?&sn=...".
        return baseUrl + sub + "?" + signUrl + "&sn=" + sn;
    }

    public static String buildEventJson(List<AdEvent> events) {
        JSONArray jsonArray = new JSONArray();
        String json = "";
        try {
            for (int i = 0; i < events.size(); i++) {
                AdEvent event = events.get(i);
                JSONObject obj = new JSONObject();
                // Null events are skipped and add nothing to the array.
                if (event != null) {
                    obj.put("adcampaign_id", event.getCampaignId());
                    obj.put("adset_id", event.getAdsetId());
                    obj.put("adgroup_id", event.getAdgroupId());
                    // Each object gets that event's own recorded time.
                    obj.put("event_time", TimeFormat.formatTime(event.getEventTime()));
                    jsonArray.put(obj);
                }
                // The array is re-serialised on every pass. An empty list returns "" rather than
                // "[]", and a JSONException returns the array as it stood after the last full
                // pass.
                json = jsonArray.toString();
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    public static String buildCampaignJson(List<AdItem> items) {
        JSONArray jsonArray = new JSONArray();
        String json = "";
        try {
            for (int i = 0; i < items.size(); i++) {
                AdItem item = items.get(i);
                JSONObject obj = new JSONObject();
                if (item != null) {
                    obj.put("adcampaign_id", item.getCampaignId());
                    obj.put("adset_id", item.getAdsetId());
                    obj.put("adgroup_id", item.getAdgroupId());
                    // Every item gets the same current estimated server time, not a time of its
                    // own.
                    obj.put("event_time", TimeFormat.formatTime(
                            FloatWindowService.serverTime + FloatWindowService.elapsedSeconds * 1000L)
                    );
                    jsonArray.put(obj);
                }
            }
            // An empty list returns "[]". A JSONException returns "", because this line has not
            // run yet.
            json = jsonArray.toString();
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    public static void signParams(Map<String, Object> paramsMap) {
        Map<String, Object> behavior = new HashMap<String, Object>();
        StringBuilder parameterSb = new StringBuilder();
        String u = "", sn = "";

        if (paramsMap != null) {
            // The order of these puts does not matter, because the keys are sorted before joining.
            paramsMap.put("app_key", AdManager.appKey);
            Long time = FloatWindowService.serverTime + FloatWindowService.elapsedSeconds * 1000L;
            paramsMap.put("timestamp", TimeFormat.formatTime(time));
            paramsMap.put("channel_name", AdManager.channelName);
            Set<String> keys = paramsMap.keySet();
            List<String> plist = new ArrayList<String>();
            for (String subKey : keys) {
                plist.add(subKey);
            }
            Collections.sort(plist);
            for (int i = 0; i < plist.size(); i++) {
                Object subValue = paramsMap.get(plist.get(i));
                String value = "";
                if (subValue != null) {
                    // Values are not encoded one by one here; the joined string is encoded once
                    // below.
                    value = subValue.toString();
                }

                if (i != 0) {
                    parameterSb.append("&");
                }
                parameterSb.append(plist.get(i) + "=" + value);
            }
            u = parameterSb.toString();
        }

        try {
            String encodeU = URLEncoder.encode(u, "UTF-8");
            sn = Md5Util.md5(encodeU + "," + AdManager.appSecret);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sn is added after signing, so it is not part of the signed string. A second call on the
        // same map would sign the old sn too, so sign each map once. The map must be non-null,
        // since this put dereferences it.
        paramsMap.put("sn", sn);
    }
}

/*
 * Static entry points that build ad-server requests and pass them to
 * Dispatcher.getInstance().submit, with results going to the caller's ResponseListener. The event
 * and install calls put fields in a map and let ApiRequestHelper.signParams add app_key,
 * timestamp, channel_name and sn, then POST the map as a form body. The ad and app-info lookups
 * instead turn the map into a signed query string with buildSignedUrl and send a GET.
 * buildEventUrl only returns such a signed event URL and sends nothing.
 */
package com.lanveria.boyaaad.http.ad;

import android.content.Context;
import android.util.Log;

import com.lanveria.boyaaad.device.DeviceInfo;
import com.lanveria.boyaaad.device.PrefStore;
import com.lanveria.boyaaad.device.TimeFormat;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.http.ApiRequest;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AdApiClient {

    public static void sendAdEvent(String eventType, String eventData, Context context, ResponseListener<?> listener) {
        // A raw Map, so it can be passed to signParams, which expects Map<String, Object>.
        Map map = new HashMap();
        map.put("event_type", eventType);
        // Appending "" turns appId into a string, e.g. 42 becomes "42".
        map.put("app_id", AdManager.appId + "");
        map.put("ad_info", eventData);

        map.put("device", DeviceInfo.getDeviceInfoJson(context));

        // Signing must come after every put: the sn it adds covers only the entries present at
        // that moment.
        ApiRequestHelper.signParams(map);
        ApiRequest<?> mRequest = new ApiRequest<Object>(ApiRequestHelper.baseUrl + "ad/event/receive",
                listener, map);
        Dispatcher.getInstance().submit(mRequest);
    }

    /**
     * Builds the same POST as sendAdEvent: same fields, same signing and same endpoint.
     */
    public static void reportAdEvent(String eventType, String eventData, Context context, ResponseListener<?> listener) {
        Map map = new HashMap();
        map.put("event_type", eventType);
        map.put("app_id", AdManager.appId + "");
        map.put("ad_info", eventData);

        map.put("device", DeviceInfo.getDeviceInfoJson(context));
        ApiRequestHelper.signParams(map);

        ApiRequest<?> mRequest = new ApiRequest<Object>(ApiRequestHelper.baseUrl + "ad/event/receive",
                listener, map);
        Dispatcher.getInstance().submit(mRequest);
    }

    public static void requestAds(String[] adTypes, Context context, ResponseListener<?> listener) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The types go out as one JSON array string, e.g. {"a","b"} becomes ["a","b"].
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < adTypes.length; i++) {
            jsonArray.put(adTypes[i]);
        }
        map.put("ad_type", jsonArray.toString());
        map.put("device", DeviceInfo.getDeviceInfoJson(context));
        // limit and page stay as objects; buildSignedUrl converts each one with toString.
        map.put("limit", AdManager.maxAdCount);
        map.put("page", AdManager.page);

        String restString = ApiRequestHelper.buildSignedUrl(ApiRequestHelper.baseUrl, "ad/get", map);
        Log.i("ServerRequest", restString);

        ApiRequest<?> mRequest = new ApiRequest<Object>(restString, listener);
        Dispatcher.getInstance().submit(mRequest);
    }

    public static void sendInstallReport(String mode, Context context, ResponseListener<?> listener) {
        Map map = new HashMap();
        map.put("report_mode", mode);
        map.put("app_id", AdManager.appId + "");
        // Every mode except "imei" depends on the stored referrer. If it is empty, the method
        // returns early, nothing is sent and the listener is never called.
        if (!mode.equals("imei")) {
            String referrer = PrefStore.getString(context, "referrer");
            if (referrer.equals("")) {
                return;
            }
            // The referrer is read as '&'-separated key=value pairs. A pair that does not split
            // into exactly two parts is skipped, e.g. "a=" (split drops the trailing empty part)
            // or "a=b=c".
            String[] params = referrer.split("&");
            for (String param : params) {
                String[] strs = param.split("=");
                if (strs.length == 2) {
                    // Matching tests the whole pair with contains, and the first branch that
                    // matches wins. So "x_click_id=5" sets click_id to "5", and "foo=token" sets
                    // token to "token".
                    if (param.contains("click_id")) {
                        map.put("click_id", strs[1]);
                    } else if (param.contains("token")) {
                        map.put("token", strs[1]);
                    } else if (param.contains("adgroup_id")) {
                        map.put("adgroup_id", strs[1]);
                    } else if (param.contains("adset_id")) {
                        map.put("adset_id", strs[1]);
                    } else if (param.contains("adcampaign_id")) {
                        map.put("adcampaign_id", strs[1]);
                    } else if (param.contains("media_source")) {
                        map.put("media_source", strs[1]);
                    } else if (param.contains("report_sub_domain")) {
                        // report_sub_domain is not added to the map. If isHostNamePart accepts it,
                        // it replaces the shared static reportSubDomain used below and by later
                        // calls.
                        if (isHostNamePart(strs[1])) {
                            ApiRequestHelper.reportSubDomain = strs[1];
                        }
                    }
                }
            }
        }
        map.put("device", DeviceInfo.getDeviceInfoJson(context));

        ApiRequestHelper.signParams(map);

        if (!AdManager.idType.equals("imei")) {
            ApiRequestHelper.reportBaseUrl = "http://" + ApiRequestHelper.reportSubDomain + ApiRequestHelper.reportDomain;
        }

        ApiRequest<?> mRequest = new ApiRequest<Object>(ApiRequestHelper.reportBaseUrl + "ad/device/install",
                listener, map);
        Dispatcher.getInstance().submit(mRequest);
    }

    /**
     * Accepts only non-empty strings made of ASCII letters, digits, '-' and '.'. For example
     * "ab-1.c" passes, while "a/b", "a:b" and "" fail, so a referrer value cannot put other URL
     * characters into reportBaseUrl.
     */
    private static boolean isHostNamePart(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '-' || c == '.';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    public static void requestAppInfo(Context context, ResponseListener<?> listener) {
        Map<String, Object> map = new HashMap<String, Object>();

        // With an empty map, the query string carries only the fields buildSignedUrl adds, and it
        // goes to apiBaseUrl instead of baseUrl.
        String restString = ApiRequestHelper.buildSignedUrl(ApiRequestHelper.apiBaseUrl, "app/get", map);
        ApiRequest<?> mRequest = new ApiRequest<Object>(restString, listener);
        Dispatcher.getInstance().submit(mRequest);
    }

    public static String buildEventUrl(String eventType, String eventData, Context context) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("event_type", eventType);
        requestParams.put("app_id", AdManager.appId + "");
        // The current server time is estimated as serverTime plus elapsedSeconds converted to
        // milliseconds; e.g. 1000000 plus 5 seconds gives 1005000.
        Long time = FloatWindowService.serverTime + FloatWindowService.elapsedSeconds * 1000L;
        requestParams.put("event_time", TimeFormat.formatTime(time));

        requestParams.put("ad_info", eventData);
        requestParams.put("device", DeviceInfo.getDeviceInfoJson(context));

        return ApiRequestHelper.buildSignedUrl(ApiRequestHelper.baseUrl, "ad/event/receive", requestParams);
    }
}

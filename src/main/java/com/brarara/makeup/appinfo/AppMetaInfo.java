/*
 * Reads identifiers from the app's manifest meta-data, and the kind of the active network
 * connection, and returns them as strings. Each id getter fetches ApplicationInfo again with
 * GET_META_DATA, keeps it in the shared appInfo field, stores its result in its own field and
 * returns it. The getters catch every exception, so none of them throws to the caller.
 */
package com.brarara.makeup.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class AppMetaInfo {

    private String appId;
    private String channelId;
    private String projectId;
    private String versionId;
    private String networkType;
    private TelephonyManager telephonyManager;
    private Context context;
    private ApplicationInfo appInfo;
    
    public AppMetaInfo(TelephonyManager telephonyManager,Context context){
    	this.telephonyManager = telephonyManager;
    	this.context = context;
    }

    /**
     * Returns the type name when the active connection is wifi, and otherwise that connection's
     * extra info in lower case. Any exception leaves networkType unchanged, so the last successful
     * value, or null before any success, is returned. Such an exception can come from a null
     * active network or from null extra info.
     */
    public String getNetworkType() {
    	try{
    		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        String NetworkTypeName = activeNetInfo.getTypeName().toLowerCase();
	        if(NetworkTypeName.equalsIgnoreCase("wifi"))
	        	networkType =  NetworkTypeName;
	        else
	        	networkType =  activeNetInfo.getExtraInfo().toLowerCase();
    	}catch(Exception e){
    		
    	}
        return networkType;
    }

    public String getAppId() {
    	// Reset first so that a failed lookup returns the empty string, not a value left by an
    	// earlier call.
    	appId = "";
    	try{
    		appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		// appid is read as an int entry and turned into text. A missing key makes getInt
    		// return the default 1, so the result is "1". If metaData is null, the exception is
    		// caught and the empty string is returned.
    		appId = String.valueOf(appInfo.metaData.getInt("appid", 1));
    	}catch(Exception e){
    		appId = "";
    	}
        return appId;
    }

    public String getChannelId() {
    	channelId = "";
    	try{
    		appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		// Bundle.getString gives null for a missing or non-string key, so this path can return
    		// null, unlike the exception path.
    		channelId = appInfo.metaData.getString("channelid");
    	}catch(Exception e){
    		channelId = "";
    	}
        return channelId;
    }

    public String getProjectId() {
    	projectId = "";
    	try{
    		appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		// The same null-or-empty behaviour as getChannelId applies, for the projectid key.
    		projectId = appInfo.metaData.getString("projectid");
    	}catch(Exception e){
    		projectId = "";
    	}
        return projectId;
    }

    public String getVersionId() {
    	versionId = "";
    	try{
    		appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		// The same null-or-empty behaviour as getChannelId applies, for the versionid key.
    		versionId = appInfo.metaData.getString("versionid");
    	}catch(Exception e){
    		versionId = "";
    	}
        return versionId;
    }

}

package com.lanvetro.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.lanvetro.market.model.LoginResult;

/**
 * The user's login and settings, kept in the market's preferences, and the network state.
 */
public class LoginResultStore {
	private final Context context;
	private final SharedPreferences prefs;

	public LoginResultStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("com.lanvetro.market_preferences", Context.MODE_PRIVATE);
	}

	/** Whether the start screen keeps a launcher shortcut; on unless the setting is off. */
	public boolean getShortcutFlag() {
		return prefs.getBoolean("shortcut", true);
	}

	public boolean isLoggedIn() {
		return prefs.getInt("userId", 0) != 0;
	}

	public boolean getLoginFlag() {
		return isLoggedIn();
	}

	public boolean getVipFlag() {
		return prefs.getBoolean("vip", false);
	}

	/** The saved login; its userId is 0 when nobody has logged in. */
	public LoginResult getLoginResult() {
		LoginResult result = new LoginResult();
		result.userId = prefs.getInt("userId", 0);
		result.loginName = prefs.getString("loginName", null);
		result.nickName = prefs.getString("nickName", null);
		result.vip = getVipFlag();
		return result;
	}

	public void save(LoginResult result) {
		prefs.edit().putInt("userId", result.userId).putString("loginName", result.loginName)
				.putString("nickName", result.nickName).putBoolean("vip", result.vip).commit();
	}

	public boolean isOnline() {
		return NetworkUtils.getNetworkType(context) != -1;
	}

	public boolean isNetworkReady() {
		return isOnline();
	}

	public boolean isWifi() {
		return NetworkUtils.getNetworkType(context) == 1;
	}
}

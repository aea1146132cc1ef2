/*
 * Holds a logged-in user read from a JSON object, with 0, empty strings or false for missing keys.
 * The empty constructor lets callers fill the fields by hand.
 */
package com.lanvetro.market.model;

import org.json.JSONObject;

/**
 * The user the market server logged in.
 */
public class LoginResult {
	public int userId;
	public String loginName;
	public String nickName;
	public boolean vip;

	public LoginResult() {
	}

	public LoginResult(JSONObject json) {
		userId = json.optInt("userId");
		loginName = json.optString("loginName");
		nickName = json.optString("nickName");
		vip = json.optBoolean("vip");
	}
}

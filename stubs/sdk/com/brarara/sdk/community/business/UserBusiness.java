// Stand-in for the maker's community sign-in service: signs no one in; the user is the entry stored
// in the "community_user" preferences (nickname, head_url), logged out when none is stored.
package com.brarara.sdk.community.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarara.sdk.community.entry.UserEntry;

public class UserBusiness {
	private final SharedPreferences prefs;

	public UserBusiness(Context context) {
		prefs = context.getSharedPreferences("community_user", Context.MODE_PRIVATE);
	}

	public UserEntry getUserEntry() {
		if (!prefs.contains("nickname")) {
			return null;
		}
		UserEntry entry = new UserEntry();
		entry.nickname = prefs.getString("nickname", null);
		entry.headUrl = prefs.getString("head_url", null);
		return entry;
	}

	public void logout() {
		prefs.edit().clear().commit();
	}
}

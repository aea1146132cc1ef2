// Stand-in for the Renren SDK's (obfuscated) client, an outside sign-in/share service that is not
// rebuilt: login is confirmed by the user at once (the login listener hears a()) and gives the
// client a token; b() is its API for uploads.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class c_2 {
	private static c_2 instance;
	private d_2 loginListener;
	String token;

	public static synchronized c_2 a(Context context) {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	/** App id, API key and secret key. */
	public void a(String appId, String apiKey, String secretKey) {
	}

	/** The permissions asked for. */
	public void a(String scope) {
	}

	/** The token type. */
	public void c(String tokenType) {
	}

	public void a(d_2 listener) {
		loginListener = listener;
	}

	/** Login. */
	public void a(Activity activity) {
		token = UUID.randomUUID().toString();
		loginListener.a();
	}

	public RennService b() {
		return new RennService(this);
	}
}

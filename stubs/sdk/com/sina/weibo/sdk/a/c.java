// Stand-in for the Weibo SDK's (obfuscated) exception type, an outside sign-in/share service.
package com.sina.weibo.sdk.a;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}

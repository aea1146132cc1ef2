/*
 * Sends the register form to the server's "register" operation off the main thread. It passes
 * SystemHelper.call's message on unchanged: what 1 with the JSON answer, or what 0 with the error
 * text.
 */
package com.lanvetro.market;

import android.os.Handler;

/**
 * Registers the user on the market server and tells the handler.
 */
class RegisterThread extends Thread {
	/**
	 * Used only as the context for the request.
	 */
	final ActivityRegister activity;
	private final String loginName, password, nickName, email;
	private final Handler handler;

	RegisterThread(ActivityRegister activity, String loginName, String password, String nickName, String email, RegisterHandler handler) {
		this.activity = activity;
		this.loginName = loginName;
		this.password = password;
		this.nickName = nickName;
		this.email = email;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(SystemHelper.call(activity, "register",
				SystemHelper.params("loginName", loginName, "password", password, "nickName", nickName, "email", email)));
	}
}

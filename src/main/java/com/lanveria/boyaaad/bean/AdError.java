package com.lanveria.boyaaad.bean;

/**
 * The error object a server reply may hold: {"error": {"code", "type", "message"}}.
 */
public class AdError {

	private int code;
	private String type;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Builds a comment from one JSON object. optString and optInt give an empty string or 0 for a
 * missing key.
 */
package com.lanvetro.market.model;

import org.json.JSONObject;

/**
 * One comment on an app.
 */
public class CommentItem {
	public String name;
	public String info;
	public String time;
	public int rating;

	public CommentItem(JSONObject json) {
		name = json.optString("name");
		info = json.optString("info");
		time = json.optString("time");
		rating = json.optInt("rating");
	}
}

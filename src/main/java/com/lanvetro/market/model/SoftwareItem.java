package com.lanvetro.market.model;

import org.json.JSONObject;

/**
 * One row of a market list: an app, or a category of apps. The lists read the name as title or name.
 */
public class SoftwareItem {
	public int id;
	public String title;
	public String name;
	public String description;
	public int rating;
	public String iconUrl;

	public SoftwareItem(JSONObject json) {
		id = json.optInt("id");
		title = name = json.optString("name");
		description = json.optString("description");
		rating = json.optInt("rating");
		iconUrl = json.optString("icon", null);
	}
}

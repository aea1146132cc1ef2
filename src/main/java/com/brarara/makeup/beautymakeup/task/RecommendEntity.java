package com.brarara.makeup.beautymakeup.task;

import org.json.JSONArray;

/**
 * The recommend list of one type, as the server sent it.
 */
public class RecommendEntity {
	public final JSONArray items;

	public RecommendEntity(JSONArray items) {
		this.items = items;
	}
}

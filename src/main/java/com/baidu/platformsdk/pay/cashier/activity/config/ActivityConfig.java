/*
 * Fills itself from a JSON object: each object in ActivityList becomes an ActivityInfo2, and the
 * PayChannelIdList array is passed to PayChannelIdList as JSON text.
 */
package com.baidu.platformsdk.pay.cashier.activity.config;

import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay activities' configuration as cached from the server: each activity's title, text,
 * link, picture and whether it shows, and the pay channels the activities apply to.
 */
public class ActivityConfig {

	public final List<ActivityInfo2> activities = new ArrayList<ActivityInfo2>();
	public PayChannelIdList channelIds;

	public void parse(JSONObject json) {
		// Cleared first, so parsing again replaces the list instead of adding to it.
		activities.clear();
		JSONArray list = JsonUtils.getArray(json, "ActivityList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (item == null) {
				continue;
			}
			ActivityInfo2 info = new ActivityInfo2();
			info.setTitle(item.optString("Title", null));
			info.setContent(item.optString("Content", null));
			info.setLink(item.optString("Link", null));
			info.setImageUrl(item.optString("ImageUrl", null));
			// Only the exact string "1" counts as visible; a missing field gives an empty string,
			// which means not visible.
			info.setVisible("1".equals(item.optString("Visible")));
			activities.add(info);
		}
		JSONArray ids = JsonUtils.getArray(json, "PayChannelIdList");
		// A missing array still yields an object, built from an empty array's text, so channelIds
		// is never null after parse.
		channelIds = new PayChannelIdList(ids == null ? "[]" : ids.toString());
	}
}

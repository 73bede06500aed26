/*
 * Parses the announcement JSON into Announcement objects once. getAnnouncements then filters them
 * by time on each call.
 */
package com.baidu.platformsdk.pay.coder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's announcement list: {"Announcements": [{Title, Content, StartTime, EndTime}]}, times
 * in milliseconds.
 */
public class AnnouncementResponse {

	private final List<Announcement> announcements;

	private AnnouncementResponse(List<Announcement> announcements) {
		this.announcements = announcements;
	}

	/** The list, or null when the JSON does not hold one. */
	public static AnnouncementResponse fromJSON(JSONObject json) {
		// Without the array there is no list at all, so the caller gets null, not an empty
		// response.
		JSONArray array = json.optJSONArray("Announcements");
		if (array == null) {
			return null;
		}
		List<Announcement> list = new ArrayList<Announcement>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// One non-object entry rejects the whole reply, not just that entry.
			if (item == null) {
				return null;
			}
			// Missing text fields become empty strings, and missing times become 0. A missing
			// EndTime therefore means the announcement never ends.
			list.add(new Announcement(item.optString("Title"), item.optString("Content"),
					item.optLong("StartTime"), item.optLong("EndTime")));
		}
		return new AnnouncementResponse(list);
	}

	/** The announcements shown at the given time. */
	public List<Announcement> getAnnouncements(long time) {
		// Builds a new list on each call, so callers may change it without touching the parsed
		// announcements.
		List<Announcement> shown = new ArrayList<Announcement>();
		for (Announcement a : announcements) {
			if (a.isShownAt(time)) {
				shown.add(a);
			}
		}
		return shown;
	}
}

/*
 * Holds the activity items for the cashier's notice bar.
 */
package com.baidu.platformsdk.pay.cashier.activity;

import com.baidu.platformsdk.pay.coder.ActivityItem;

import java.util.ArrayList;
import java.util.List;

/** The cashier's notices: the pay activities of the moment; shown only when there are some. */
public class NoticeConfig {

	public List<ActivityItem> notices = new ArrayList<ActivityItem>();

	public List<ActivityItem> getNotices() {
		return notices;
	}

	public void setNotices(List<ActivityItem> notices) {
		// Null becomes an empty list, so isVisible and callers never face null.
		this.notices = notices == null ? new ArrayList<ActivityItem>() : notices;
	}

	public boolean isVisible() {
		return !notices.isEmpty();
	}
}

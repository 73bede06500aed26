/*
 * Immutable announcement built from the server's list. isShownAt decides whether it is visible at
 * a given time.
 */
package com.baidu.platformsdk.pay.coder;

/**
 * One announcement of the platform for the game's players, shown between its start and end times.
 */
public class Announcement {

	private String title;
	private String content;
	private long startTime;
	private long endTime;

	public Announcement(String title, String content, long startTime, long endTime) {
		this.title = title;
		this.content = content;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public boolean isShownAt(long time) {
		// The start is inclusive and the end exclusive; an end of 0 or less means no end. With
		// start 100 and end 200, times 100 and 199 are shown but 200 is not. With end 0, every
		// time from 100 on is shown.
		return time >= startTime && (endTime <= 0 || time < endTime);
	}
}

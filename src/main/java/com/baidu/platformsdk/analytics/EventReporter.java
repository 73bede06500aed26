/*
 * Writes the event name and the map's toString to the log under BDPlatformEvent; a null map prints
 * as null.
 */
package com.baidu.platformsdk.analytics;

import com.baidu.platformsdk.utils.LogUtil;

import java.util.Map;

/**
 * Reports a named event with its fields. The statistics service is not part of this build, so the
 * event goes to the log.
 */
public class EventReporter {

	public static void report(String event, Map<String, String> fields) {
		LogUtil.log("BDPlatformEvent", event + " " + fields);
	}
}

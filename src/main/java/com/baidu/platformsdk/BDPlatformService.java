/*
 * One process-wide flag, volatile so a write on one thread is seen by reads on other threads.
 */
package com.baidu.platformsdk;

/** The platform's state shared by its screens. */
public class BDPlatformService {

	private static volatile boolean antiAddictionActive;

	/** Whether the real-name (anti-addiction) page is open. */
	public static void setAntiAddictionActive(boolean active) {
		antiAddictionActive = active;
	}
}

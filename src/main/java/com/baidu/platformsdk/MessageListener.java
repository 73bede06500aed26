/*
 * A single callback carrying a numeric state and its text description.
 */
package com.baidu.platformsdk;

/**
 * Told the platform's messages for the game.
 */
public interface MessageListener {
	void onMessageCallback(int state, String desc);
}

/*
 * Shared by every SDK call; each call fixes the type of data through T.
 */
package com.baidu.platformsdk;

/**
 * Result of an SDK call: a result code (0 for success), a message and the call's data.
 */
public interface ResultCallback<T> {
	void onCallback(int resultCode, String resultDesc, T data);
}

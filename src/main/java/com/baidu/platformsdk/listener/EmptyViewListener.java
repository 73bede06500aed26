/*
 * One-method callback, called with the list's new emptiness.
 */
package com.baidu.platformsdk.listener;

/** Told whether a list has become empty or holds items again. */
public interface EmptyViewListener {
	void onEmptyStateChanged(boolean isEmpty);
}

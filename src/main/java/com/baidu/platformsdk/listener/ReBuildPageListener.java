/*
 * One-method callback the owner of a failed screen implements to rebuild it.
 */
package com.baidu.platformsdk.listener;

/** Told when a screen that failed to load asks to be built again. */
public interface ReBuildPageListener {
	void onReBuildPage();
}

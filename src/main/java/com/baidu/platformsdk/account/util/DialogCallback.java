/*
 * Called once per shown dialog, from its dismiss listener on the main thread.
 */
package com.baidu.platformsdk.account.util;

/**
 * Told when a message dialog of the account screens has been closed.
 */
public interface DialogCallback {
	void onDialogClosed();
}

/*
 * Lets whoever started a passport task stop it through cancel.
 */
package com.baidu.platformsdk.passport;

/**
 * A running passport task that its starter may cancel.
 */
public interface PassportLifecycle {
	void cancel();
}

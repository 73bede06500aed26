/*
 * One callback that reports the pending order together with the typed code, the remaining
 * countdown and a time in milliseconds.
 */
package com.baidu.platformsdk.pay.channel.bankcard.common;

import com.baidu.platformsdk.pay.coder.PendingOrder;

/** The SMS code dialog closed: the code typed so far, the countdown and when it closed. */
public interface ResultListener {
	void onResult(PendingOrder order, String verifyCode, int countdown, long timeMillis);
}

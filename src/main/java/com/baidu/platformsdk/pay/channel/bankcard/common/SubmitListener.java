/*
 * Callback the bank card code screen fires with the pending order and the SMS code the user typed.
 */
package com.baidu.platformsdk.pay.channel.bankcard.common;

import com.baidu.platformsdk.pay.coder.PendingOrder;

/** The user entered the order's SMS code to pay it. */
public interface SubmitListener {
	void onSubmit(PendingOrder order, String verifyCode);
}

/*
 * One callback that receives the pending order whose code is to be sent again.
 */
package com.baidu.platformsdk.pay.channel.bankcard.common;

import com.baidu.platformsdk.pay.coder.PendingOrder;

/** The user asked for the order's SMS code again. */
public interface ResendListener {
	void onResend(PendingOrder order);
}

/*
 * A one-method callback that receives the chosen amount as a long.
 */
package com.baidu.platformsdk.pay.channel.amount;

/** The user chose the amount to pay, in cents. */
public interface AmountSelectListener {
	void onAmountSelected(long amountCent);
}

/*
 * Holds the balance query's answer. getBalance reads the cent total from the stored PayItem, and
 * getPwdStatus returns the password state as stored.
 */
package com.baidu.platformsdk.pay.coder;

import com.baidu.platformsdk.pay.model.PayItem;

/**
 * The balance query's answer: the account's balance and the state of its pay password (0 none
 * set, 1 set and to be entered, 2 set and not needed here).
 */
public class BalanceCoder {

	public PayItem payItem;
	public int passwordState;

	public void setPayItem(PayItem payItem) {
		this.payItem = payItem;
	}

	public void setPasswordState(int passwordState) {
		this.passwordState = passwordState;
	}

	public int getPwdStatus() {
		return passwordState;
	}

	/** The balance in cents. */
	public long getBalance() {
		// Before setPayItem is called, or if it was set to null, the balance reads as 0 cents.
		return payItem == null ? 0 : payItem.getTotalCent();
	}
}

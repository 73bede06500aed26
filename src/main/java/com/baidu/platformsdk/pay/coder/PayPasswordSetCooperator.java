/*
 * Plain holder for the kudian balance query's answer: the PayItem with the kudian amount, and
 * whether a pay password is set.
 */
package com.baidu.platformsdk.pay.coder;

import com.baidu.platformsdk.pay.model.PayItem;

/** The kudian balance query's answer: the kudian and whether a pay password is set. */
public class PayPasswordSetCooperator {

	public PayItem payItem;
	public boolean passwordSet;

	public void setPayItem(PayItem payItem) {
		this.payItem = payItem;
	}

	public PayItem getPayItem() {
		return payItem;
	}

	public void setPasswordSet(boolean passwordSet) {
		this.passwordSet = passwordSet;
	}
}

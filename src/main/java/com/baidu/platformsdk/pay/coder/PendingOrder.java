/*
 * Plain holder that BankCardRequest fills from an order reply. SubmitListener carries it back
 * together with the user's SMS code.
 */
package com.baidu.platformsdk.pay.coder;

/** A card order the billing server has placed: its id and whether it waits for an SMS code. */
public class PendingOrder {

	public String orderId;
	/**
	 * True only when the reply's NeedVerify was exactly "1".
	 */
	public boolean needsVerify;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean needsVerify() {
		return needsVerify;
	}

	public void setNeedsVerify(boolean needsVerify) {
		this.needsVerify = needsVerify;
	}
}

/*
 * Each constant carries a fixed integer code, set once in the constructor and read back through
 * getResultCode, so success gives 0, fail -31 and submit -32.
 */
package com.baidu.platformsdk.pay.result;

/** How a payment ended, with the code the game's pay callback hears for it. */
public enum PayStatus {
	/** Paid. */
	success(0),
	/** Not paid. */
	fail(-31),
	/** Sent and waiting for the channel's answer. */
	submit(-32);

	private final int resultCode;

	PayStatus(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
}

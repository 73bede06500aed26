/*
 * Plain holder that PayOrderRequest fills from CashOrderSerial and ResultInfo; either may be null
 * or empty when the reply lacks it.
 */
package com.baidu.platformsdk.pay.coder;

/** The billing server's answer to an order: its serial and what it says of the payment. */
public class PayResult {

	public String orderSerial;
	public String resultInfo;

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
}

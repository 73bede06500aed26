/*
 * Holder for an order's state on the billing server. It has setters for every field, but only the
 * status and its message can be read back through getters.
 */
package com.baidu.platformsdk.pay.coder;

/** An order's state on the billing server: 0 not paid, 1 paid, 2 failed. */
public class OrderStatusInfo {

	public String cashOrderSerial;
	public String cooperatorOrderSerial;
	public long orderMoney;
	/**
	 * 0 not paid, 1 paid, 2 failed, as read through getOrderStatus.
	 */
	public int orderStatus;
	public String statusMsg;
	public String activityInfo;

	public void setCashOrderSerial(String cashOrderSerial) {
		this.cashOrderSerial = cashOrderSerial;
	}

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}
}

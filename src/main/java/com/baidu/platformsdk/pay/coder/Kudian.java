/*
 * Plain holder for one kudian balance. The two enum values tell its kinds apart, money is its
 * value in yuan as a double, and actionInfo is the PayActions that spends it.
 */
package com.baidu.platformsdk.pay.coder;

import com.baidu.platformsdk.pay.model.PayActions;

/** Kudian points of the user's account: their value in yuan, expiry and the action that spends them. */
public class Kudian {

	public enum KudianType {
		Original_Kudian, Balance_Kudian
	}

	public double money;
	public String expireTime;
	public KudianType type;
	public PayActions actionInfo;

	/**
	 * Returns the value stored by setMoney, in yuan.
	 */
	public double getAmount() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getExpireDate() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public KudianType getType() {
		return type;
	}

	public void setType(KudianType type) {
		this.type = type;
	}

	public PayActions getPayAction() {
		return actionInfo;
	}

	public void setActionInfo(PayActions actionInfo) {
		this.actionInfo = actionInfo;
	}
}

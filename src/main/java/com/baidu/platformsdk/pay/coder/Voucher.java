/*
 * Holds one voucher as a plain data record: every field is public and also has a setter, and the
 * getters for amount, expiry date, type and pay action return money, expireTime, type and
 * actionInfo under other names. No method checks or converts a value, so what a caller sets is
 * exactly what it reads back.
 */
package com.baidu.platformsdk.pay.coder;

import com.baidu.platformsdk.pay.model.PayActions;

/** A voucher of the user's account: its value in yuan, expiry and the action that spends it. */
public class Voucher {

	/**
	 * The four kinds a voucher can be; type stays null until setType is called.
	 */
	public enum VoucherType {
		Original_Voucher, Balance_Voucher, Rebate_Voucher, Discount_Voucher
	}

	/**
	 * The voucher's value, which getAmount returns unchanged with no rounding.
	 */
	public double money;
	/**
	 * Kept as the text it was set with; getExpireDate does not parse it.
	 */
	public String expireTime;
	public VoucherType type;
	public PayActions actionInfo;
	public String conditionAvailableDesc;
	public String aboutToExpire;
	public String useType;
	public String voucherName;
	public String ableUser;
	public String diffConditionMoneyDecimal;
	public String voucherTitle;
	/**
	 * Stored as given; nothing here reads it or checks its range.
	 */
	public int rebateType;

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

	public VoucherType getType() {
		return type;
	}

	public void setType(VoucherType type) {
		this.type = type;
	}

	public PayActions getPayAction() {
		return actionInfo;
	}

	public void setActionInfo(PayActions actionInfo) {
		this.actionInfo = actionInfo;
	}

	public void setConditionAvailableDesc(String conditionAvailableDesc) {
		this.conditionAvailableDesc = conditionAvailableDesc;
	}

	public void setAboutToExpire(String aboutToExpire) {
		this.aboutToExpire = aboutToExpire;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public void setVoucherName(String voucherName) {
		this.voucherName = voucherName;
	}

	public void setAbleUser(String ableUser) {
		this.ableUser = ableUser;
	}

	public void setDiffConditionMoneyDecimal(String diffConditionMoneyDecimal) {
		this.diffConditionMoneyDecimal = diffConditionMoneyDecimal;
	}

	public void setVoucherTitle(String voucherTitle) {
		this.voucherTitle = voucherTitle;
	}

	public void setRebateType(int rebateType) {
		this.rebateType = rebateType;
	}
}

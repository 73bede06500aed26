/*
 * Plain settings holder. The lists start empty, and each setter stores the given list itself, so a
 * later change to that list shows here, and a null argument leaves the field null.
 */
package com.baidu.platformsdk.pay.channel.rechargecard;

import java.util.ArrayList;
import java.util.List;

/** A phone recharge card channel's settings: the card group, its face values and lengths. */
public class RechargeCardParams {
	public String bankId;
	public List<Long> amountOptions = new ArrayList<Long>();
	public List<Integer> cardNumberLengths = new ArrayList<Integer>(1);
	public List<Integer> cardPasswordLengths = new ArrayList<Integer>(1);

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setAmountOptions(List<Long> amountOptions) {
		this.amountOptions = amountOptions;
	}

	public void setCardNumberLengths(List<Integer> cardNumberLengths) {
		this.cardNumberLengths = cardNumberLengths;
	}

	public void setCardPasswordLengths(List<Integer> cardPasswordLengths) {
		this.cardPasswordLengths = cardPasswordLengths;
	}
}

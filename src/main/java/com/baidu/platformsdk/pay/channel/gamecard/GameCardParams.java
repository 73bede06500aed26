/*
 * Plain holder for one card's settings: an amount, a name, face-value options and the allowed
 * card-number and password lengths, each with a getter and a setter. The three lists start empty
 * and non-null, but the setters replace them by reference and would store whatever is passed,
 * including null.
 */
package com.baidu.platformsdk.pay.channel.gamecard;

import java.util.ArrayList;
import java.util.List;

// 游戏卡参数类
public class GameCardParams {
	
	/**
	 * Stored as a double, while amountOptions holds Long values.
	 */
	public double amount; // 充值面额
	
	public String cardName;// 卡名称
	
	public List<Long> amountOptions = new ArrayList<Long>();// 购买面额选项集合
	
	/**
	 * The page appends a length to the hint only when this list has exactly one entry.
	 */
	public List<Integer> cardNumberLengths = new ArrayList<Integer>(1);// 卡号长度集合
	
	public List<Integer> cardPasswordLengths= new ArrayList<Integer>(1);// 卡密码长度集合
	
	public double getAmount() {
		return amount;
	}
	
	public String getCardName() {
		return cardName;
	}

	public List<Long> getAmountOptions() {
		return amountOptions;
	}

	public List<Integer> getCardNumberLengths() {
		return cardNumberLengths;
	}

	public List<Integer> getCardPasswordLengths() {
		return cardPasswordLengths;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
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

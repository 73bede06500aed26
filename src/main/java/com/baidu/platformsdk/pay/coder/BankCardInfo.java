/*
 * Plain holder that BankCardRequest fills for each bound card. Only the card number is checked to
 * be non-empty; the bank code, bank name and card type may be empty strings.
 */
package com.baidu.platformsdk.pay.coder;

/** A bank card bound to the user's account for a card channel. */
public class BankCardInfo {

	public String cardNo;
	public String bankCode;
	public String bankName;
	public String cardType;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}

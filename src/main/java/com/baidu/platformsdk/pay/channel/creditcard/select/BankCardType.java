/*
 * Two values that split card channels into credit card ones and cash card ones.
 */
package com.baidu.platformsdk.pay.channel.creditcard.select;

/** The kind of card a card channel takes. */
public enum BankCardType {
	creditCard, cashCard
}

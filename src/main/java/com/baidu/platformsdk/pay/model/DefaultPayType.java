/*
 * A one-value enum; BALANCE is the only account part it can name.
 */
package com.baidu.platformsdk.pay.model;

/** The account part that a channel payment draws on before the channel pays the rest. */
public enum DefaultPayType {
	BALANCE
}

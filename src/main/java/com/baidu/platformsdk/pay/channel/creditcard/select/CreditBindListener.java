/*
 * Callback passing a new card's typed number and three further form fields, all as strings.
 */
package com.baidu.platformsdk.pay.channel.creditcard.select;

/** The user filled a new card's form: its number and the three fields its channel asks for. */
public interface CreditBindListener {
	void onBind(String cardNumber, String second, String third, String fourth);
}

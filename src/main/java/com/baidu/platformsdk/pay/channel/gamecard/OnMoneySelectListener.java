/*
 * Callback with the chosen game card channel, the face value in cents and the typed card number
 * and password.
 */
package com.baidu.platformsdk.pay.channel.gamecard;

import com.baidu.platformsdk.pay.channel.PayChannel;

/** The user chose a game card, its face value (in cents) and typed the card's number and password. */
public interface OnMoneySelectListener {
	void onMoneySelected(PayChannel<GameCardParams> payChannel, long money, String cardNumber, String cardPassword);
}

/*
 * Callback from the bound-card list: the user either chose a listed card or asked to enter a new
 * one.
 */
package com.baidu.platformsdk.pay.channel.creditcard.select;

import com.baidu.platformsdk.pay.coder.BankCardInfo;

/** What the user did on a card channel's list of bound cards. */
public interface CardChooseListener {

	void onCardSelected(BankCardInfo card);

	/** Pays with a card not in the list. */
	void onAddNewCard();
}

/*
 * Plain holder with public fields and no checks; the indices and texts are stored as given.
 */
package com.baidu.platformsdk.pay.model;

/** What the game card page held when the screen turned: card, amount and the typed text. */
public class GameCardSelection {
	public int cardIndex;
	public int amountIndex;
	public String cardNumber;
	public String cardPassword;
}

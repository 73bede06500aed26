/*
 * Callback fired with the card once the user confirms unbinding it.
 */
package com.baidu.platformsdk.pay.channel.creditcard.select;

import com.baidu.platformsdk.pay.coder.BankCardInfo;

/** The user confirmed removing a bound card. */
public interface CreditCardRemoveBindListener {
	void onRemoveBind(BankCardInfo card);
}

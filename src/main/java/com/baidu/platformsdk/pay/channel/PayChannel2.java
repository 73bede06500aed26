/*
 * A cashier list entry that groups inner PayChannel entries; PayChannelManager reads its offer
 * text to pick the recommended channel and its inner entries' ranges to decide availability.
 */
package com.baidu.platformsdk.pay.channel;

import java.util.List;

/**
 * A pay channel as the cashier lists it: its name, offer text and click action, and the channels
 * of that kind (the game cards of the game card channel, for example).
 */
public class PayChannel2 {

	public String id;
	public String name;
	public String specialOfferDesc;
	/**
	 * Has a setter but no getter; it can be read only through the public field.
	 */
	public int actionType;
	public List<PayChannel<?>> channels;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecialOfferDesc() {
		return specialOfferDesc;
	}

	public void setSpecialOfferDesc(String specialOfferDesc) {
		this.specialOfferDesc = specialOfferDesc;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public List<PayChannel<?>> getChannels() {
		return channels;
	}

	public void setChannels(List<PayChannel<?>> channels) {
		this.channels = channels;
	}

	/** The kind of the channels this entry holds, such as "GameCardPay". */
	public String getChannelType() {
		// Only the first inner entry's type is read; a null or empty list gives null.
		return channels == null || channels.isEmpty() ? null : channels.get(0).getChannelType();
	}
}

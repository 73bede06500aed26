/*
 * A plain settings holder whose fields are public and also reachable through getters and setters;
 * the type of params differs per channel kind.
 */
package com.baidu.platformsdk.pay.channel;

import java.util.List;

/**
 * One pay channel's settings as the billing configuration gives them: its ids, the amounts it
 * takes (in cents) and its own parameters of type T.
 */
public class PayChannel<T> {

	public String id;
	public String name;
	public String payId;
	public String payType;
	/**
	 * Defaults to 0, so an entry with no min set accepts any amount from 0 up.
	 */
	public long minAmount;
	/**
	 * Defaults to Long.MAX_VALUE, so an entry with no max set puts no upper limit on
	 * PayChannelManager's range check.
	 */
	public long maxAmount = Long.MAX_VALUE;
	/**
	 * Has a setter but no getter; it can be read only through the public field.
	 */
	public int queryTime;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String hintText = "";
	/**
	 * Null until it is set.
	 */
	public List<Long> amountOptions;
	public T params;
	public String channelType;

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

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public long getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(long minAmount) {
		this.minAmount = minAmount;
	}

	public long getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(long maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setQueryTime(int queryTime) {
		this.queryTime = queryTime;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public List<Long> getAmountOptions() {
		return amountOptions;
	}

	public void setAmountOptions(List<Long> amountOptions) {
		this.amountOptions = amountOptions;
	}

	public T getParams() {
		return params;
	}

	public void setParams(T params) {
		this.params = params;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
}

/*
 * Gives the notices' text and links by position; the marquee only asks for positions from 0 to
 * getCount minus 1.
 */
package com.baidu.platformsdk.pay.cashier.activity;

/** The notices a MarqueeTextView runs through, by position. */
public abstract class NoticeAdapter {

	public abstract int getCount();

	public abstract String getLink(int position);

	public abstract String getText(int position);

	public abstract boolean hasLink(int position);
}

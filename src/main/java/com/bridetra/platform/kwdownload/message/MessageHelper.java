/*
 * Filters the pump's broadcasts for one listener: the pump calls deliver on the main thread, and
 * only messages whose type was attached reach the callback.
 */
package com.bridetra.platform.kwdownload.message;

import com.bridetra.platform.kwdownload.DownloadServiceManager;

import java.util.EnumSet;

/** A view's subscription to the download messages: the types it is attached to, while registered. */
public class MessageHelper {

	private final EnumSet<MessageType> types = EnumSet.noneOf(MessageType.class);
	private MessageCallback callback;

	public void setMessageCallback(MessageCallback callback) {
		this.callback = callback;
	}

	public void attachMessage(MessageType type) {
		types.add(type);
	}

	public void registerMessages() {
		DownloadServiceManager.getInstance().getMessagePump().register(this);
	}

	public void unregisterMessages() {
		DownloadServiceManager.getInstance().getMessagePump().unregister(this);
	}

	public void clearMessages() {
		types.clear();
	}

	/**
	 * Types are checked at delivery, so a type attached after registering counts from the next
	 * message on; with no callback, or after clearMessages, messages are dropped while the helper
	 * stays registered.
	 */
	void deliver(Message message) {
		if (callback != null && types.contains(message.mType)) {
			callback.onReceiveMessage(message);
		}
	}
}

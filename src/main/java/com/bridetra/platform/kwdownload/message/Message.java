/*
 * An immutable pair of message type and payload, made by MessagePump for each broadcast.
 */
package com.bridetra.platform.kwdownload.message;

/** One download message: its type and what it carries. */
public class Message {

	public final MessageType mType;
	public final Object mData;

	public Message(MessageType type, Object data) {
		this.mType = type;
		this.mData = data;
	}
}

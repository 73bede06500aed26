/*
 * Message fixed to type 41 by its constructor. Channel, index and kind are single bytes, and
 * target is the page that shows the reply.
 */
package app.army.data;

import app.ui.bourse.BourseTabPage;

/**
 * A market request: its channel and index flags, level, kind and text, and the market page that shows the reply (treasure handler, type 41).
 */
public class BourseRequest extends Message {

	public byte channel;
	public byte index;
	public int level;
	public byte kind;
	public String text;
	public BourseTabPage target;

	public BourseRequest() {
		messageType = 41;
	}
}

/*
 * Pairs a mail id with its window; the constructor sets type 59, which is routed to mail group 6.
 */
package app.army.data;

import app.ui.window.BaseWindow;

/**
 * A mail to open, and the window that shows it (mail handler, type 59).
 */
public class PendingMail extends Message {

	public long mailId;
	public BaseWindow window;

	public PendingMail() {
		messageType = 59;
	}
}

/*
 * A plain holder that pairs a UnitRecord with the window that asked; it is not a Message, so it
 * carries no type.
 */
package app.army.data;

import app.game.message.UnitRecord;
import app.ui.window.BaseWindow;

/**
 * An item to open or use, with its amount, and the window that asked.
 */
public class OpenRequest {

	public UnitRecord record;
	public BaseWindow window;
}

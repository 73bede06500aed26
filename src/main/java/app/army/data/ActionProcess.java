/*
 * Message whose constructor sets type 12, carrying the item, its use parameters and the window it
 * came from.
 */
package app.army.data;

import app.command.item.ItemData;
import app.game.message.ItemUseParams;
import app.ui.window.BaseWindow;

/**
 * Using or recycling a stock item: the item, its use and the panel it came from (treasure handler, type 12).
 */
public class ActionProcess extends Message {

	public ItemUseParams event;
	public ItemData item;
	public BaseWindow target;

	public ActionProcess() {
		messageType = 12;
	}
}

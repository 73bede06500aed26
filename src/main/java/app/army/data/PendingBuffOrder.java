/*
 * Bundles a ResourceCost, the ShopItemInfo bought and the shop window; type 14 is the only type
 * that getGroup sends to market group 0.
 */
package app.army.data;

import app.command.shop.ShopItemInfo;
import app.game.message.ResourceCost;
import app.ui.window.BaseWindow;

/**
 * A shop purchase to pay for with stock: the cost, the item bought and the shop page to refresh (market handler, type 14).
 */
public class PendingBuffOrder extends Message {

	public ResourceCost cost;
	public BaseWindow panel;
	public ShopItemInfo info;

	public PendingBuffOrder() {
		messageType = 14;
	}
}

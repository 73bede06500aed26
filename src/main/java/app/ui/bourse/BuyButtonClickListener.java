/*
 * Handles the buy button on one buy-list row: it plays sound 1 and shows a GoldExchangePage for
 * that row's itemId through AlertManager, using the list page's activity.
 */
package app.ui.bourse;

import android.view.View;

import app.command.trade.BourseItem;
import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class BuyButtonClickListener implements View.OnClickListener {
	public final BuyListPage.BuyListAdapter outer;
	public final BourseItem item;

	public BuyButtonClickListener(BuyListPage.BuyListAdapter adapter, BourseItem item) {
		this.outer = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		AlertManager.show(this.outer.page.getActivity(),
				new GoldExchangePage(this.outer.page.getActivity(),
						this.item.itemId));

	}

}

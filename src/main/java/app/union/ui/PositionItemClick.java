/*
 * Click handler for a row in UnionInviteTab's list: it plays a sound, builds a FightData from the
 * row's union id and the tab's tabType, stores it as the adapter's selectedItem and passes handler
 * 79 to applySelected.
 */
package app.union.ui;

import android.view.View;

import app.army.data.FightData;
import app.army.data.PacketFactory;
import app.command.union.UnionInviteItem;
import app.ui.util.SoundPlayer;

public class PositionItemClick implements View.OnClickListener {

	public final UnionInviteTab.InviteAdapter holder;
	public final UnionInviteItem info;

	public PositionItemClick(UnionInviteTab.InviteAdapter holder, UnionInviteItem info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		holder.selectedItem = new FightData();

		holder.selectedItem.fightId = info.unionId;
		holder.selectedItem.target = holder.owner.tabType;

		holder.applySelected(PacketFactory.getInstance().getHandler(79));
	}
}

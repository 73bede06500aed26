/*
 * Click handler that opens the send-limit breakdown for the owning ExpeditionPanel. It finds the
 * first bag item whose armyType equals the panel's command army type and passes that item's id,
 * together with the panel's bonus fields, to ArmySendLimitWindow.
 */
package app.ui.expedition;

import android.view.View;

import java.util.List;

import app.command.GameProtocolUtil;
import app.command.expedition.BagData;
import app.command.expedition.BagItem;
import app.ui.util.SoundPlayer;

public class ArmyLimitListener implements View.OnClickListener {

	public final ExpeditionPanel owner;

	public ArmyLimitListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		BagData row = (BagData) GameProtocolUtil.getInstance().createProtocol(
				19001);
		// Stays 0 when the list is empty or no item matches. The break means only the first match
		// counts.
		int index = 0;
		List<BagItem> entries = row.items;
		for (int i = 0; i < entries.size(); i++) {
			BagItem item = entries.get(i);
			if (item.armyType != owner.commandData.armyType) {
				continue;
			}
			index = item.itemId;
			break;
		}
		// Arguments map by position onto the window's constructor, so the found id becomes
		// combinationBonus after being narrowed to short.
		ArmySendLimitWindow window = new ArmySendLimitWindow(owner, 
			owner.hornBase, owner.armyCount, owner.capacityBonus, owner.hornBonus, 
			(short) index, owner.priceBonusPercent, owner.priceBonus);
		owner.activity.mGameWindowManager.showWindow(window);
	}

}

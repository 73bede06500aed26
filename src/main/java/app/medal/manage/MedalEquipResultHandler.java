/*
 * Handles the two replies of the equip flow. A successful 12004 starts a fresh list load through
 * the adapter, with this handler as listener. When that 12012 reply arrives, the medal source, its
 * tab host and the tab host's parent are refreshed in that order and loading is hidden.
 */
package app.medal.manage;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class MedalEquipResultHandler implements CommandListener {

	public final MedalListAdapter adapter;
	
	public MedalEquipResultHandler(MedalListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand result) {
		switch (result.commandId) {
		case 12004:
			// A result code of 1 is success. Any other code ends the flow here, so loading must be
			// hidden and the server message shown.
			if (result.resultCode == 1)
				MedalListAdapter.chainUnequipRequest(adapter, this);
			else {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(result.resultMessage);
			}
			break;
		case 12012:
			MedalListAdapter.getMedalSource(adapter).onShow();
			MedalListAdapter.getMedalSource(adapter).getTabHost().onRefresh();
			MedalListAdapter.getMedalSource(adapter).getTabHost().getParent().onRefresh();
			GameActivity.GAME_ACT.hidenLoading();
			break;
		}
	}
}

/*
 * Handles the reply to the wear request: on 12012 it always hides loading, then opens a MedalPage
 * for the adapter's player and source if the result code is 1, or shows the server message
 * otherwise. Replies with any other id are ignored.
 */
package app.medal.manage;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class MedalPanelOpenHandler implements CommandListener {

	public final MedalListAdapter adapter;

	public MedalPanelOpenHandler(MedalListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCmmandFinished(BaseCommand result) {
		if (result.commandId == 12012) {
			GameActivity.GAME_ACT.hidenLoading();
			if (result.resultCode == 1) {
				MedalPage medalPage = new MedalPage(
						MedalListAdapter.getPlayerId(adapter),
						MedalListAdapter.getMedalSource(adapter));
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(medalPage);
			} else {
				MainUi.getInstance().animToast.show(result.resultMessage);
			}
		}
	}

}

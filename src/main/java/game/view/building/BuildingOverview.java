/*
 * Drives the chain of server requests that opens the legion capital view. requestOverview shows
 * the loading indicator and asks for the legion's own data (14008). A successful reply triggers
 * the building list (14010) for that legion id. The building list's status then either opens the
 * rebuild window, shows the server message, or requests the training list and building status
 * (14011, 14013), and the 14013 reply enters the capital scene. The same instance listens to every
 * step, so each reply comes back to onCmmandFinished.
 */
package game.view.building;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingListResponse;
import app.command.legion.BuildingStatusResponse;
import app.command.legion.LegionData;
import app.command.legion.TrainingListResponse;
import app.legion.capital.CapitalRebuildWindow;
import app.ui.util.DialogHelper;

public class BuildingOverview implements CommandListener {

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14010:
			BuildingListResponse response = (BuildingListResponse)command;
			int status = response.status;
			
			// Status 2 or 3 routes to rebuilding instead of entering, and status 1 only reports
			// the server's message; any other value, such as 0, continues to the capital.
			if (status == 2 || status == 3) {
				GameActivity.GAME_ACT.hidenLoading();
				CapitalRebuildWindow cb = new CapitalRebuildWindow();
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(cb);
				
			} else if (status == 1) {
				GameActivity.GAME_ACT.hidenLoading();
				DialogHelper.showMessage(response.resultMessage, null);
			} else {
				LegionData ld = (LegionData)(GameProtocolUtil.getInstance()
						.createProtocol(14008));
				
				TrainingListResponse request1 = (TrainingListResponse)GameProtocolUtil.getInstance().createProtocol
						(14011);
				
				// Both follow-up requests are filled with the legion id from the 14008 data before
				// they are sent together.
				request1.setLegionId(ld.getLegionId());
				
				BuildingStatusResponse request2 = (BuildingStatusResponse)GameProtocolUtil.getInstance().createProtocol
						(14013);
				
				request2.setPosition(ld.getLegionId());
				
				// Only the 14013 reply is handled below, and it enters the capital scene.
				GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14011, 14013 });
			}
			break;
		case 14013:
			GameActivity.GAME_ACT.sceneManager.getEffectsView().enterCapital();
			break;

		case 14008:
			if (command.resultCode == -10) {
				DialogHelper.showMessageRes(R.string.nv01s117, null);
			} else if (command.resultCode == 1) {
				LegionData ld = (LegionData)(GameProtocolUtil.getInstance()
						.createProtocol(14008));
				
				BuildingListResponse request1 = (BuildingListResponse)GameProtocolUtil.getInstance().createProtocol
						(14010);
				
				request1.setLegionId(ld.getLegionId());
				
				GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14010 });
				// Returns early so the loading indicator stays up while the building list request
				// is in flight; only the -10 branch and the other-failure branch fall through to
				// hide it.
				return;
			} else {
				DialogHelper.showMessage(command.resultMessage, null);
			}
			GameActivity.GAME_ACT.hidenLoading();
			break;
		}
	}

	public void requestOverview() {
		GameActivity.GAME_ACT.showLoading();

		// 请求本军团的属性
		GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{14008});
		
	}

}

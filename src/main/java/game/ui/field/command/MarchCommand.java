/*
 * Orders one army to march to a tile with protocol 15007, then on that reply requests the tile's
 * detail (15002) and army roster (15016) together. Only the 15016 reply finishes the command. It
 * marks the tile as pending on the scene's menu view, closes or refreshes the window, hides
 * loading and shows a toast, while the 15002 reply falls through to the empty default.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.ArmyRoster;
import app.command.map.TileDetailCommand;
import app.command.map.Protocol15007;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;

public class MarchCommand extends CommandBase {
	public final BaseWindow window;
	public final int tileX;
	public final int tileY;
	public final int tileIndex;
	public final long armyId;
	/**
	 * When true, the current window is closed after the march; when false, window.onRefresh() is
	 * called so the window can redraw the updated roster.
	 */
	public final boolean closeOnDone;

	public MarchCommand(int tileX, int tileY, int tileIndex, long armyId,
			BaseWindow window, boolean closeOnDone) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.tileIndex = tileIndex;
		this.armyId = armyId;
		this.window = window;
		this.closeOnDone = closeOnDone;
	}

	@Override
	public void execute() {
		super.execute();
		((Protocol15007) GameProtocolUtil.getInstance().createProtocol(
				15007)).setTarget(tileIndex, armyId);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 15007 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 15007:
			TileDetailCommand mapProtocol = (TileDetailCommand) GameProtocolUtil.getInstance()
					.createProtocol(15002);
			ArmyRoster armyRoster = (ArmyRoster) GameProtocolUtil.getInstance()
					.createProtocol(15016);
			mapProtocol.requestTile(tileX, tileY);
			armyRoster.requestForTile(tileX, tileY);
			GameProtocolUtil.getInstance() .sendRequest(this,
					new int[] { 15002, 15016 });
			break;
		case 15016:
			GameActivity.GAME_ACT.sceneManager.getMenuView().setPendingCell(tileX,
					tileY);
			if (closeOnDone) {
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			} else {
				window.onRefresh();
			}
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(R.string.S11073);
			break;
		default:
		}

	}
}

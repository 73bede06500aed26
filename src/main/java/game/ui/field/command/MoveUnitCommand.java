/*
 * Sends protocol 15009 with a tile id. On the reply it marks (targetX, targetY) as the pending
 * cell on the scene's menu view, closes the current window if an owner was given, hides loading
 * and shows a toast.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.TileIdRequest;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;

public class MoveUnitCommand extends CommandBase {
	public final int tileId;
	public final int targetX;
	public final int targetY;
	public final BaseWindow owner;

	public MoveUnitCommand(int tileId, int targetX, int targetY,
			BaseWindow owner) {
		this.tileId = tileId;
		this.targetX = targetX;
		this.targetY = targetY;
		this.owner = owner;
	}

	@Override
	public void execute() {
		super.execute();
		((TileIdRequest) GameProtocolUtil.getInstance().createProtocol(
				15009)).setTileId(tileId);
		commandManager.sendRequest(this, new int[] { 15009 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 15009) {
			GameActivity.GAME_ACT.sceneManager.getMenuView().setPendingCell(targetX,
					targetY);
			// owner is only tested for null; the window that closes is whichever one is current,
			// which need not be owner.
			if (owner != null) {
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			}
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(R.string.S09995);
		}
	}
}

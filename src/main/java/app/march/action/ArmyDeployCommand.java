/*
 * Deploys troops to a map tile and then refreshes related data through a chain of protocol
 * requests. execute shows the loading indicator and sends request 3003 with the target's tile
 * coordinates. Each completion sends the next step: 3003 leads to 3005 and 3006, 3006 to 1005 and
 * 2026 plus a scene refresh, and 2026 opens the training queue dialog, shows a toast and hides the
 * loading indicator. Completions of other ids do nothing.
 */
package app.march.action;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.AnimToast;
import com.belleria.war2victorylib.R;

import app.battle.line.BuildingPopMenu;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.MarchRequest;
import app.factory.view.TrainingQueueDialog;
import app.march.model.TileTarget;
import app.mainui.MainUi;

/**
 * 执行部队部署命令
 */
public class ArmyDeployCommand extends CommandBase {

	public TileTarget target;

	public ArmyDeployCommand(TileTarget target) {
		this.target = target;
	}

	@Override
	public void execute() {
		super.execute();

		// The tile is set on the object createProtocol returns for 3003; sendRequest is given only
		// the id.
		MarchRequest request = (MarchRequest) GameProtocolUtil.getInstance()
				.createProtocol(3003);
		request.setTarget(target.tileX, target.tileY);
		activity.showLoading();
		commandManager.sendRequest(this, new int[] { 3003 });
	}

	@Override
	public void onCmmandFinished(BaseCommand targetCommand) {
		switch (targetCommand.commandId) {
		case 3003:// 部队部署命令
			commandManager.sendRequest(this, new int[] { 3005, 3006 });
			break;
		case 3006: {

			commandManager.sendRequest(this, new int[] { 1005, 2026 });
			GameActivity.GAME_ACT.getSceneManager().refreshViews();
			break;
		}
		case 2026: {

			TrainingQueueDialog dialog = new TrainingQueueDialog(null, BuildingPopMenu.controller);
			windowManager.showWindow(dialog);

			AnimToast toast = MainUi.getInstance().animToast;
			toast.show(R.string.S11067);

			activity.hidenLoading();
			break;
		}
		default:
			break;
		}
	}

}

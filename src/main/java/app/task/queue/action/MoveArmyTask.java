/*
 * Sends a move command for request.armyId (19004), then on its reply requests a follow-up batch
 * chosen by request.mode. The final reply of that batch (19008, 15016 or 15018) either refreshes
 * the map cell at the target or reloads TaskQueue. It then closes the current window, shows S10075
 * and hides loading. showResult matters only for mode 0.
 */
package app.task.queue.action;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import engine.Scene;
import app.city.rule.task.CommandBase;
import app.task.queue.TaskQueue;
import app.battle.line.MapView;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyCommandData;

public class MoveArmyTask extends CommandBase {
	public final ArmyArgs request;
	public final boolean showResult;

	/**
	 * @see #MoveArmyTask(app.army.data.ArmyArgs, boolean)
	 */
	public MoveArmyTask(ArmyArgs request) {
		// showResult defaults to true.
		this(request, true);
	}

	/**
	 * @see #execute()
	 * @see #onCmmandFinished(app.command.BaseCommand)
	 */
	public MoveArmyTask(ArmyArgs request, boolean showResult) {
		this.request = request;
		this.showResult = showResult;
	}

	@Override
	public void execute() {
		super.execute();

		ArmyCommandData protocol = (ArmyCommandData) GameProtocolUtil.getInstance()
				.createProtocol(19004);
		protocol.armyId = request.armyId;
		activity.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 19004 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
			case 19004:
				// Example: mode 0 asks for 11027 and 19008, mode 1 for 11027, 15002 and 15016, and
				// mode 2 for 11027, 15002 and 15018. The early return keeps the window open until
				// that batch answers.
				if (request.mode == 0) {
					GameProtocolUtil
							.getInstance()
							.sendRequest(
									this,
									new int[] {
											11027,
											19008 });
				} else if (request.mode == 1) {
					GameProtocolUtil.getInstance().sendRequest(this, new int[] {
							11027,
							15002,
							15016 });
				} else if (request.mode == 2) {
					GameProtocolUtil.getInstance().sendRequest(this, new int[] {
							11027,
							15002,
							15018 });
				}
				return;

			case 15016:
			case 15018:
			case 19008:
				if (request.mode == 1
						|| request.mode == 2) {
					Scene scene = GameActivity.GAME_ACT.getCurrScene();
					// The cell is refreshed only when the current scene has type 2, which the
					// MapView cast relies on.
					if (scene.getType() == 2) {
						MapView map = (MapView) scene;
						map.requestCellData(request.targetX, request.targetY);
						map.scheduleUpdate();
					}
				} else if (showResult) {
					TaskQueue.getInstance().reloadData();
					windowManager.refreshCurrentWindow();
				}
				break;

			default:
				// 11027, 15002 and any other id end here without closing the window or hiding
				// loading.
				return;
		}
		windowManager.closeCurrentWindow();
		MainUi.getInstance().animToast
				.show(R.string.S10075);
		activity.hidenLoading();
	}
}

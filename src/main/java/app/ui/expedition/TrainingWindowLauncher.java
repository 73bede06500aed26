/*
 * Stores the expedition panel's arguments in static fields, sends a batch of protocol requests,
 * and opens an ExpeditionPanel once command 3007 in that batch finishes with result 1. open
 * handles kinds 1 to 5. openWithTarget handles kind 6 by first requesting 19011 for the target's
 * route, and a successful 19011 starts the same batch. One shared static instance receives every
 * callback, so a new open call overwrites the arguments of one still pending.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.expedition.ReinforceCarryList;
import app.command.map.CellType;
import app.command.world.ExpeditionCountdown;
import app.ui.window.BaseWindow;

/**
 * 出征数据包装类，用于在发送协议后再打开出征窗口
 *
 */
public class TrainingWindowLauncher implements CommandListener {
	/*构造出战面板参数*/
	public static BaseWindow callback;
	public static byte kind;
	public static int targetId;
	public static int row;
	public static int column;
	/**
	 * Set only by openWithTarget. open clears it so a kind 1 to 5 panel gets null.
	 */
	public static ExpeditionCountdown target;
	/**
	 * 拥有者
	 */
	public static CellType ownerType;
	
	public static TrainingWindowLauncher instance = new TrainingWindowLauncher();
	/**
	 * Passed to the panel and reset to false after each successful open. openSimple also clears it
	 * before opening.
	 */
	public static boolean reopen = false;
	
	public static void open(BaseWindow callback, byte kind, 
			int targetId, int row, int column, CellType ownerType) {
		// Kinds outside 1 to 5 return before the loading screen is shown or any field changes.
		if (kind < 1 || kind > 5) {
			return;
		}
		
		// 显示loading界面
		GameActivity.GAME_ACT.showLoading();
		
		TrainingWindowLauncher.callback = callback;
		TrainingWindowLauncher.kind = kind;
		TrainingWindowLauncher.targetId = targetId;
		TrainingWindowLauncher.row = row;
		TrainingWindowLauncher.column = column;
		TrainingWindowLauncher.target = null;
		TrainingWindowLauncher.ownerType = ownerType;
		GameProtocolUtil.getInstance().sendRequest(instance, new int[]{19005, 23002, 19001, 19009, 8018, 3007});
	}
	
	public static void openSimple(BaseWindow callback, byte kind, int targetId, int row, CellType ownerType) {
		reopen = false;
		// openSimple always passes column -1.
		open(callback, kind, targetId, row, -1, ownerType);
	}
	
	public static void openWithTarget(BaseWindow callback, byte kind, ExpeditionCountdown target) {
		if (kind != 6) {
			return;
		}
		
		// 显示loading界面
		GameActivity.GAME_ACT.showLoading();
		
		TrainingWindowLauncher.callback = callback;
		TrainingWindowLauncher.kind = kind;
		// Kind 6 has no cell target, so targetId, row and column are set to -1 and the owner to
		// SPACE.
		TrainingWindowLauncher.targetId = -1;
		TrainingWindowLauncher.row = -1;
		TrainingWindowLauncher.column = -1;
		TrainingWindowLauncher.target = target;
		TrainingWindowLauncher.ownerType = CellType.SPACE;
		
		ReinforceCarryList sendData = (ReinforceCarryList) GameProtocolUtil.
				getInstance().createProtocol(19011);
		// The route id is set on the protocol 19011 request object before that request is sent.
		sendData.setCountdown(target.routeId);
		
		GameProtocolUtil.getInstance().sendRequest(instance, new int[]{19011});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
			case 19011: {
				// Only result 1 goes on to the main batch.
				if (command.resultCode == 1) {
					GameProtocolUtil.getInstance().sendRequest(instance, new int[]{19005, 23002, 19001, 19009, 8018, 3007});
				}
				break;
			}
			case 3007: {
				if (command.resultCode == 1) {
					ExpeditionPanel panel = new ExpeditionPanel(
							callback, 
							kind, 
							targetId, 
							row, 
							column, 
							reopen, 
							target, 
							ownerType);
					// Cleared so that a later open starts with reopen false unless it is set
					// again.
					reopen = false;
					GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
					// Loading is hidden only after the panel has been shown on success.
					GameActivity.GAME_ACT.hidenLoading();
				}
				break;
			}
		}
	}
}

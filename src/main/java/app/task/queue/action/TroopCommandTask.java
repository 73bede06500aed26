/*
 * Requests page 1 of IntelligenceListData (20006) for a type, optionally at map coordinates, and
 * opens IntelligenceDetailPage with the same arguments. The constructor picks the mode: 0 without
 * coordinates and 1 with x and y. Loading is hidden on every 20006 reply, and a failure shows the
 * server message.
 */
package app.task.queue.action;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.battle.intelligence.IntelligenceDetailPage;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceListData;

public class TroopCommandTask extends CommandBase {
	public BaseWindow target;
	/**
	 * 0 or 1, set only by the constructors.
	 */
	public byte mode;
	public byte type;
	public int x;
	public int y;

	/**
	 * @param type
	 * @param target 使子窗体参考到这个窗体
	 */
	public TroopCommandTask(byte type, BaseWindow target){
		this.type = type;
		this.target = target;
		this.mode = 0;
	}
	
	public TroopCommandTask(byte type, int x, int y, BaseWindow target){
		super.execute();
		this.type = type;
		this.target = target;
		this.mode = 1;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		IntelligenceListData cmd = (IntelligenceListData) GameProtocolUtil
				.getInstance().createProtocol(
						20006);
		// Mode 1 also sends x and y, and the reply opens the page with the same coordinates.
		if (this.mode != 1) {
			cmd.setRequest(this.type, 1);
		} else {
			cmd.setRequest(this.type, 1, x, y);
		}
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[]{20006});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20006:
				GameActivity.GAME_ACT.hidenLoading();
				if (cmd.resultCode == 1) {
					IntelligenceDetailPage view;
					if (this.mode != 1) {
						view = new IntelligenceDetailPage(this.target, this.type);
					} else {
						view = new IntelligenceDetailPage(this.target,
								this.type, this.x, this.y);
					}
					windowManager.showWindow(view);
				} else{
					MainUi.getInstance().animToast
							.show(cmd.resultMessage);
				}
		}
	}
}

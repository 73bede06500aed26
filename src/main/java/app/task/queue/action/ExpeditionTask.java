/*
 * Loads expedition data (20002) and opens IntelligenceReportWindow, with or without map
 * coordinates. The chosen constructor sets mode: 0 for a plain request and 1 when x and y are
 * given. execute and onCmmandFinished both branch on it.
 */
package app.task.queue.action;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.battle.intelligence.IntelligenceReportWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ExpeditionCommandData;

public class ExpeditionTask extends CommandBase {
	/**
	 * 0 from the one-argument constructor, 1 from the coordinate constructor; any other value is
	 * handled like 0.
	 */
	public byte mode;
	public int x;
	public int y;
	/**
	 * 使父窗口参考到这个窗口
	 */
	public BaseWindow target;

	public ExpeditionTask(BaseWindow target){
		this.target = target;
		this.mode = 0;
	}
	
	public ExpeditionTask(BaseWindow target, int x, int y){
		this(target);
		this.mode = 1;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		super.execute();
		ExpeditionCommandData cmd = (ExpeditionCommandData) GameProtocolUtil
				.getInstance().createProtocol(
						20002);
		if(this.mode!=1) {
			cmd.setRequest(1);
		}else{
			cmd.setRequest(1, this.x, this.y);
		}
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 20002 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20002:
				// The window opens on every 20002 reply, after loading is hidden.
				GameActivity.GAME_ACT.hidenLoading();
				IntelligenceReportWindow view;
				if(this.mode != 1){
					view = new IntelligenceReportWindow(this.target);
				}else{
					view = new IntelligenceReportWindow(this.target, this.x, y);
				}
				windowManager.showWindow(view);
				break;
		}
	}
}

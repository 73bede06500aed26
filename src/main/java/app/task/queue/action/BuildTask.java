/*
 * Loads intelligence data (19008) of the given buildType and opens the window that matches that
 * type. execute shows loading and sends through the inherited commandManager. onCmmandFinished
 * picks the window on resultCode 1 or shows the server message, and hides loading either way.
 */
package app.task.queue.action;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.battle.intelligence.IntelligenceListFragment;
import app.battle.intelligence.IntelligenceListPage;
import app.battle.intelligence.IntelligencePanel2;
import app.battle.intelligence.OnwayListFragment;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceData;

public class BuildTask extends CommandBase {
	/**
	 * Parent window handed to whichever window opens.
	 */
	public BaseWindow target;
	public byte buildType;
	
	public BuildTask(byte buildType, BaseWindow target){
		this.buildType = buildType;
		this.target = target;
	}

	@Override
	public void execute(){
		GameActivity.GAME_ACT.showLoading();
		IntelligenceData cmd = (IntelligenceData) GameProtocolUtil
				.getInstance().createProtocol(
						19008);
		// The request always asks for page 1.
		cmd.setRequest(this.buildType, 1);
		
		this.commandManager.sendRequest(this, new int[] { 19008 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
		case 19008:
			if (cmd.resultCode == 1) {
				BaseWindow view;
				// Example: buildType 0 opens OnwayListFragment, 1 IntelligencePanel2, -10
				// IntelligenceListPage and 2 IntelligenceListFragment. Any other value opens
				// nothing but still hides loading.
				switch (this.buildType) {
					case 0:
						view = new OnwayListFragment(this.target);
						windowManager.showWindow(view);
						break;
					case 1:
						view = new IntelligencePanel2(this.target);
						windowManager.showWindow(view);
						break;
					case -10:
						view = new IntelligenceListPage(this.target,true);
						windowManager.showWindow(view);
						break;
					case 2:
						view = new IntelligenceListFragment(this.target,true);
						windowManager.showWindow(view);
						break;
				}
				GameActivity.GAME_ACT.hidenLoading();
			} else{
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast
						.show(cmd.resultMessage);
			}
		}
	}
}

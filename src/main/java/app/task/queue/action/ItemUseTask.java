/*
 * Requests page 1 of ArmyInfo data (19010) for an item type and opens the list window that the
 * type selects. Loading is shown in execute and hidden on every 19010 reply. A failure shows the
 * server message instead of a window.
 */
package app.task.queue.action;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.battle.intelligence.IntelligenceListFragment;
import app.battle.intelligence.IntelligenceListPage;
import app.battle.intelligence.IntelligenceListPage2;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyInfo;

public class ItemUseTask extends CommandBase {
	public byte itemType;
	public BaseWindow target;
	
	public ItemUseTask(byte type, BaseWindow target){
		this.itemType = type;
		this.target = target;
	}

	@Override
	public void execute(){
		GameActivity.GAME_ACT.showLoading();
		ArmyInfo cmd = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(
				19010);
		cmd.setRequest(this.itemType, 1);
		this.commandManager.sendRequest(this, new int[]{19010});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// Replies with any other id are ignored.
		if (cmd.commandId == 19010){
			if (cmd.resultCode == 1){
				BaseWindow view;
				// Example: type 4 opens IntelligenceListFragment, 3 opens IntelligenceListPage,
				// and any other type opens IntelligenceListPage2, which receives the type itself.
				if(this.itemType ==4){
					view = new IntelligenceListFragment(this.target,false);
					windowManager.showWindow(view);
				} else if(this.itemType ==3){
					view = new IntelligenceListPage(this.target,false);
					windowManager.showWindow(view);
				} else {
					view = new IntelligenceListPage2(this.target,this.itemType);
					windowManager.showWindow(view);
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

/*
 * Receives the result of request 15013, which the move-city button sends, and opens the
 * MoveCityTabs window in the panel's tab host on success.
 */
package app.norvodex.movecity;

import app.command.BaseCommand;
import app.command.CommandListener;
import com.belleria.war2victory.activity.GameActivity;

/**
 * 迁城结果回调函数
 *
 */
public class MoveCityResultListener implements CommandListener {

	public final CityGovernmentPanel.MoveCityClickListener owner;

	public MoveCityResultListener(CityGovernmentPanel.MoveCityClickListener moveCityClickListener) {
		owner = moveCityClickListener;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if(command.commandId == 15013){
			// Only result code 1 opens the window; any other result shows nothing.
			if(command.resultCode == 1){
				MoveCityTabs mcDlg = new MoveCityTabs(owner.panel.getTabHost());
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(mcDlg);
			}
		}
	}

}

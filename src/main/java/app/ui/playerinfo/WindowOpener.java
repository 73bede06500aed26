/*
 * Command listener that shows loading, requests 8005, 1015, 2001, 1005 and 1017 in one batch, and
 * opens a SuperEnergyPanel when the 1017 result arrives. Loading is hidden on every finished
 * command. A positive mode chooses the panel's starting tab, while 0 keeps the default.
 */
package app.ui.playerinfo;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.ui.window.TabWindow;

public class WindowOpener implements CommandListener {
	public int mode = 0;
	public WindowOpener(){
		
	}

	public WindowOpener(int cur){
		this();
		mode = cur;
	}

	public void requestWindow() {
		GameActivity.GAME_ACT.showLoading();

		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 8005,
						1015, 2001,
						1005,
						1017 });

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		if (1017 == command.commandId) {

			TabWindow panel = new SuperEnergyPanel();
			if(mode > 0){
				panel.setCurrentIndex(mode);
			}
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);

		}
	}
}

/*
 * Posted by CreatingTechWindow after expired items are removed. It shows loading, marks the window
 * busy, sends the refresh commands with the window as listener, and shows a toast.
 */
package app.ui.scientific;

import app.command.GameProtocolUtil;
import app.ui.toast.Toaster;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import game.protocol.tech.CityDetailPacket;

public class TechQueueRefreshTask implements Runnable {

	public final CreatingTechWindow window;
	public TechQueueRefreshTask(CreatingTechWindow window ) {
		this.window = window;
	}

	@Override
	public void run() {
		GameActivity.GAME_ACT.showLoading();
		CreatingTechWindow.setBusy(window,true);

		int[] cmds = null;
		CityDetailPacket cityDetail = (CityDetailPacket) GameProtocolUtil.getInstance().createProtocol(4007);
		// Command 1017 is added only when packet 4007 reports cityId 5 and ownerId 0.
		if (cityDetail.cityId == 5 && cityDetail.ownerId == 0) {
			cmds = new int[] { 17001, 1017 };
		} else {
			cmds = new int[] { 17001 };
		}

		GameProtocolUtil.getInstance().sendRequest(window, cmds);

		Toaster.show(R.string.S09748, R.string.nv01s171);
	}
}

package app.city.form;

import android.view.View;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

/**
 * Requests the buff data list before the population raise page is opened.
 */
public class PopulationRaiseListener implements View.OnClickListener {
	public final ResourceInfoPanel panel;

	/**
	 * Creates the population raise listener with the information dialog.
	 * 
	 * @param p Resource information panel.
	 */
	public PopulationRaiseListener(ResourceInfoPanel p) {
		panel = p;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Hidden again by RaiseCommandCallback once the 8007 reply arrives, whether it succeeds or
		// fails.
		GameActivity.GAME_ACT.showLoading();
		BuffDataList request = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
		// Buff type 4 is set on the protocol object before sending. The callback opens the raise
		// page only after the list has been answered.
		request.setType(4);

		GameProtocolUtil.getInstance().sendRequest(new RaiseCommandCallback(this), new BaseCommand[] { request });
	}

}

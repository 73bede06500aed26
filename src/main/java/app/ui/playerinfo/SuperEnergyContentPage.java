/*
 * Tab page that shows the player's super energy count, read from player data 1005.
 */
package app.ui.playerinfo;

import android.view.View;
import android.widget.TextView;

import app.ui.window.BaseWindow;
import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class SuperEnergyContentPage extends BaseWindow{
	public TextView superEnergyValue;

	public SuperEnergyContentPage() {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S50374);
	}

	/**
	 * Content comes from createContentView, so the inner view is left null.
	 */
	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public View createContentView() {
		View view = View.inflate(activity,
				R.layout.player_super_energy_content_layout, null);
		superEnergyValue = (TextView) view
				.findViewById(R.id.tv_superenergy_cnt_value);
		
		// The value is read once, when the content view is built; the lifecycle hooks above are
		// empty, so showing or refreshing the page does not update it.
		PlayerData data = (PlayerData) GameProtocolUtil
				.getInstance().createProtocol(
						1005);
		superEnergyValue.setText(Integer.toString(data.superEnergy));

		return view;
	}

}

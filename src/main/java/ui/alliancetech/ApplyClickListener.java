/*
 * Sends the apply request for the detail page's entry and chosen level. It plays a click sound and
 * shows loading, builds command 14015 from the entry's key and selectedLevel, and sends it with
 * the page as listener.
 */
package ui.alliancetech;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.tech.TechCommand;
import app.ui.util.SoundPlayer;

public class ApplyClickListener implements View.OnClickListener {
	private final TechDetailPage owner;

	public ApplyClickListener(TechDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.showLoading();
		TechCommand cmd = (TechCommand) GameProtocolUtil.getInstance().createProtocol(14015);
		cmd.setParams(this.owner.getTechInfo().levels.get(this.owner.getTechIndex()).key, this.owner.getSelectedLevel());
		GameProtocolUtil.getInstance().sendRequest(this.owner, new BaseCommand[]{cmd});
	}
}

/*
 * On click, plays sound 0, shows the game loading indicator and sends request id 14033, passing
 * the owning AllianceDefencePage to sendRequest along with it.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class ExitUnionClickListener implements View.OnClickListener {
	public final AllianceDefencePage owner;

	public ExitUnionClickListener(AllianceDefencePage host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.
			getInstance().sendRequest(owner, new int[]{14033});
	}
}

/*
 * Handles a tap in the settings screen. It plays sound 0 and opens a BlacklistWindow owned by the
 * SettingWindow through the game activity's window manager.
 */
package account.ui;

import android.view.View;

import app.ui.playerinfo.BlacklistWindow;
import app.ui.util.SoundPlayer;

import com.belleria.war2victory.activity.GameActivity;

public class OpenRankWindowListener implements View.OnClickListener
{
	/**
	 * The settings window passed to each BlacklistWindow this listener opens.
	 */
	public final SettingWindow owner;

	public OpenRankWindowListener(SettingWindow owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		SoundPlayer.play((byte) 0);
		BlacklistWindow rankWindow = new BlacklistWindow(owner);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(rankWindow);

	}

}

/*
 * Click handler that plays sound 0 and shows the shared chat panel in the game window manager;
 * getInstance builds the panel on first use and refreshes it on every call.
 */
package app.chat.ui2;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

public class ChatOpenListener implements View.OnClickListener {
	public final MiniMessageBar messageBar;
	
	public ChatOpenListener(MiniMessageBar messageBar) {
		this.messageBar = messageBar;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(ChatPanel.getInstance());
	}
}

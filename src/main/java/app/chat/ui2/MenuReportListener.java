/*
 * Runs a RequestMapInfoCommand for the selected player's recipientId, giving it the menu's
 * ChatPanel, then dismisses the player menu.
 */
package app.chat.ui2;

import android.view.View;

import game.ui.field.command.RequestMapInfoCommand;
import app.ui.util.SoundPlayer;

public class MenuReportListener implements View.OnClickListener{
	
	public final ChatPlayerPopup menu;
	
	public MenuReportListener(ChatPlayerPopup menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new RequestMapInfoCommand(ChatPlayerPopup.getPlayer(menu).recipientId, ChatPlayerPopup.getChatPanel(menu)).execute();
		ChatPlayerPopup.getPopupWindow(menu).dismiss();
	}
}

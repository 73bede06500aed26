/*
 * Sets the ChatPanel reply target to the selected player's rawText and recipientId, then dismisses
 * the player menu. It plays sound 0, where the row buttons play sound 1.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MenuInviteListener implements View.OnClickListener{
	
	public final ChatPlayerPopup menu;
	
	public MenuInviteListener(ChatPlayerPopup menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ChatPlayerPopup.getChatPanel(menu).setReplyTarget(ChatPlayerPopup.getPlayer(menu).rawText, ChatPlayerPopup.getPlayer(menu).recipientId);
		ChatPlayerPopup.getPopupWindow(menu).dismiss();
	}

}

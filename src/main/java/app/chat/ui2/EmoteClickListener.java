/*
 * Sends the tapped emote as the text "#:emote:" plus its id, for example "#:emote:7" for id 7. It
 * goes through the popup's ChatPanel on the panel's current inputMode, and then the emoji window
 * is dismissed.
 */
package app.chat.ui2;

import android.view.View;

import app.command.chat.Emote;

public class EmoteClickListener implements View.OnClickListener{
	
	public final EmojiPopup.EmojiAdapter adapter;
	public final Emote item;
	
	public EmoteClickListener(EmojiPopup.EmojiAdapter adapter, Emote item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View button) {
		EmojiPopup.getChatScreen(adapter.outer).sendMessage(EmojiPopup.getChatScreen(adapter.outer).inputMode, "#:emote:" + item.id, -1, null);
		EmojiPopup.getPopup(adapter.outer).dismiss();
	}
}

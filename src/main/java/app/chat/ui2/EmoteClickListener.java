package app.chat.ui2;

import android.view.View;

import app.command.chat.Emote;

public class EmoteClickListener implements View.OnClickListener{
	
	public final EmojiPopup.EmojiAdapter holder;
	public final Emote item;
	
	public EmoteClickListener(EmojiPopup.EmojiAdapter it, Emote item){
		this.holder = it;
		this.item = item;
	}

	@Override
	public void onClick(View button) {
		EmojiPopup.getChatScreen(holder.outer).sendMessage(EmojiPopup.getChatScreen(holder.outer).inputMode, "#:emote:" + item.id, -1, null);
		EmojiPopup.getPopup(holder.outer).dismiss();
	}
}

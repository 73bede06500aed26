/*
 * Click listener for the message board page. It plays sound 0, then uses AlertManager to show, on
 * the page's activity, a ChatListBuilder created with type 3.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.chat.ui2.ChatListBuilder;
import app.ui.util.SoundPlayer;

public class OpenJoinDialogClickListener implements View.OnClickListener {
	public final UnionMessageBoardPage owner;

	public OpenJoinDialogClickListener(UnionMessageBoardPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(this.owner.activity, new ChatListBuilder((byte) 3));
	}
}

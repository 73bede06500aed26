/*
 * Handles the collect button on a ChatListPopup row. It shows loading, puts the row's playerId on
 * the shared 1028 protocol object and sends it. The popup is the listener, so its case 1028 marks
 * the matching rows collected and hides the loading.
 */
package app.chat.ui2;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.chat.ChatItem;
import app.command.chat.Protocol1028;
import app.ui.util.SoundPlayer;

public class CollectClickListener implements View.OnClickListener{
	
	public final ChatListPopup.ItemAdapter adapter;
	public final ChatItem item;

	public CollectClickListener(ChatListPopup.ItemAdapter adapter, ChatItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		ChatListPopup.getActivity(adapter.outer).showLoading();
		// createProtocol hands back the instance that sendRequest sends, so the player id must be
		// set on it before the request goes out.
		Protocol1028 c1028 = (Protocol1028) GameProtocolUtil.getInstance().createProtocol(1028);
		c1028.setPlayerId(item.playerId);
		GameProtocolUtil.getInstance().sendRequest(adapter.outer, new int[]{1028});
	}
}

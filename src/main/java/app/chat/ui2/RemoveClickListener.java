/*
 * Handles the remove button on a collected row in the S10074 tab. It shows loading, puts the row's
 * playerId on the shared 1029 DeleteCollectCommand and sends it with the popup as listener. The
 * popup's case 1029 then drops every row with that playerId, clears the shared Protocol20 flag,
 * hides the loading and redraws.
 */
package app.chat.ui2;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.chat.ChatItem;
import app.command.chat.DeleteCollectCommand;
import app.ui.util.SoundPlayer;

public class RemoveClickListener implements View.OnClickListener{
	
	public final ChatListPopup.ItemAdapter adapter;
	public final ChatItem item;
	public RemoveClickListener(ChatListPopup.ItemAdapter collectItemAdapter, ChatItem collectionItem) {
		this.adapter = collectItemAdapter;
		this.item = collectionItem;
	}
	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);
		ChatListPopup.getActivity(adapter.outer).showLoading();
		DeleteCollectCommand c1029 = (DeleteCollectCommand) GameProtocolUtil.getInstance().createProtocol(1029);
		c1029.setPlayerId(item.playerId);
		GameProtocolUtil.getInstance().sendRequest(adapter.outer, new int[]{1029});
	}
}

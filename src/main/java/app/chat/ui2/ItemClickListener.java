/*
 * Handles a tap on a ChatListPopup row. The -1/-1 GM placeholder opens a ServerNameInputDialog,
 * and its SendCallback sends what is entered. Types 0 to 2 send the row text on that channel; in
 * the S09829 tab they send a "#:mention:" token with mentionId instead. Type 3 sends the row text
 * as a GM order through request 14002, which the popup's onCmmandFinished completes.
 */
package app.chat.ui2;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.chat.ChatItem;
import app.command.legion.GmOrderCommand;
import dialog.confirm.ServerNameInputDialog;
import alert.AlertManager;

public class ItemClickListener implements View.OnClickListener{
	
	public final ChatListPopup.ItemAdapter adapter;
	public final ChatItem item;
	public final ChatListPopup.ItemAdapter.ViewHolder viewHolder;

	public ItemClickListener(ChatListPopup.ItemAdapter outer, ChatItem item, ChatListPopup.ItemAdapter.ViewHolder holder) {
		adapter = outer;
		this.item = item;
		this.viewHolder = holder;
	}

	@Override
	public void onClick(View v) {
		ChatItem item = this.item;
		// Any open alert is dismissed before the input dialog is shown.
		if (item.playerId == -1 && item.serverId == -1){
			AlertManager.dismiss();
			ServerNameInputDialog nameInputDialog = new ServerNameInputDialog(new SendCallback(this));
			AlertManager.show(ChatListPopup.getActivity(adapter.outer), nameInputDialog);
		}else{
			if (adapter.outer.chatType == 0
					|| adapter.outer.chatType == 1
					|| adapter.outer.chatType == 2){
				
				if(!adapter.outer.listTitle.equals(ChatListPopup.getActivity(adapter.outer).getResources().getString(R.string.S09829))){
					// The displayed text is sent, which is the item name in these tabs, since only
					// S09829 rows show mentionText.
					ChatPanel.getInstance().sendMessage(adapter.outer.chatType, viewHolder.text.getText().toString(), -1, null);
				}else{
					ChatPanel.getInstance().sendMessage(adapter.outer.chatType, "#:mention:" + item.mentionId, -1, null);
				}
				AlertManager.dismiss();
				ChatListPopup.getActivity(adapter.outer).hidenLoading();

			}else if(adapter.outer.chatType == 3){
				// This loading indicator is hidden by the popup's case 14002 once the order is
				// acknowledged.
				ChatListPopup.getActivity(adapter.outer).showLoading();
				GmOrderCommand c14002 = (GmOrderCommand) GameProtocolUtil.getInstance().createProtocol(14002);
				c14002.setOrder("", viewHolder.text.getText().toString());
				GameProtocolUtil.getInstance().sendRequest(adapter.outer, new int[]{14002});
			}
		}
	}
}

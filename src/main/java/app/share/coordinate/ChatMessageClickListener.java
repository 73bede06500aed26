/*
 * Handles a tap on a chat sender's button. It fills protocol 21005 with the panel's scene id and
 * the message's name, then sends the request with a ChatRefreshListener that acts when the command
 * finishes.
 */
package app.share.coordinate;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.chat.ChatMessage;
import app.command.battle.BattleInfoResult;

public class ChatMessageClickListener implements View.OnClickListener {

	public final ChatPanel.ChatAdapter adapter;
	
	public final ChatMessage message;

	public ChatMessageClickListener(ChatPanel.ChatAdapter adapter, ChatMessage value) {
		this.adapter = adapter;
		this.message = value;
	}

	@Override
	public void onClick(View v) {
		BattleInfoResult battleInfoResultCommand = (BattleInfoResult) GameProtocolUtil.getInstance().createProtocol(21005);
		battleInfoResultCommand.requestInfo(adapter.panel.sceneId, message.name);
		GameProtocolUtil.getInstance().sendRequest(new ChatRefreshListener(this), new int[]{21005});
	}
	
}

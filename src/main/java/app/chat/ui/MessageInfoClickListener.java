/*
 * Handles a tap on a message's view button: it plays sound 1 and runs a TroopDetailTask for the
 * message's actionId, which is -1 unless fill found an action.
 */
package app.chat.ui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.troop.task.TroopDetailTask;

/**
 * 消息信息点击事件
 */
public class MessageInfoClickListener implements android.view.View.OnClickListener {

	public final ChatMessage message;
	public final ChatAdapter.MessageViewHolder holder;

	public MessageInfoClickListener(ChatAdapter.MessageViewHolder holder, ChatMessage message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		SoundPlayer.play((byte) 1);

		// 行军详情
		TroopDetailTask task = new TroopDetailTask(message.actionId);
		task.execute();
	}
}

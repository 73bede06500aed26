/*
 * Handles a tap on a chat message's voice button: it plays sound 0, then passes the message to the
 * main panel's message loader to play the voice.
 */
package app.chat.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

/**
 * 消息语音按钮点击事件
 */
public class MessageForwardClickListener implements android.view.View.OnClickListener {
	public final ChatMessage message;
	public final ChatAdapter.MessageViewHolder holder;

	public MessageForwardClickListener(ChatAdapter.MessageViewHolder holder, ChatMessage message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		SoundPlayer.play((byte) 0);

		GameActivity.GAME_ACT.uiGetter.createMainPanel().messageLoader.playVoice(message);// 通知语音代理
	}
}

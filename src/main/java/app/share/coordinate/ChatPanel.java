/*
 * Shows a large, closable panel that lists the senders of the first chat channel's messages as a
 * grid of buttons. The constructor fetches protocol 20's chat data and takes the title and message
 * list from channel 0. With no channels it uses an empty title and list instead. ChatAdapter draws
 * one button per message, labelled with the alias or else the name. Each button's
 * ChatMessageClickListener requests battle info for that sender in this panel's scene.
 */
package app.share.coordinate;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import alert.AlertPanel;
import app.battle.line.BattlefieldScene;
import app.command.GameProtocolUtil;
import app.command.chat.Protocol20;
import app.command.chat.ChatMessage;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class ChatPanel extends AlertPanel {

	public long sceneId;
	public BattlefieldScene scene;
	public Protocol20 chatData;
	public ArrayList<ChatMessage> messages;
	public ChatAdapter adapter;
	
	public ChatPanel(long sceneId, BattlefieldScene scene) {
		this.sceneId = sceneId;
		this.scene = scene;
		size = Size.Large;
		leftAlignTitle = true;
		showCloseButton = true;

		contentView = View.inflate(activity, R.layout.battle_scene_chat_grid, null);

		chatData = (Protocol20) GameProtocolUtil.getInstance().createProtocol(20);
		messages = new ArrayList<ChatMessage>();
		if (chatData.channels.size() > 0) {
			setTitle(chatData.channels.get(0).title);
			// The panel keeps a reference to the channel's own list, not a copy, and the adapter
			// reads it directly.
			messages = chatData.channels.get(0).messages;
		} else {
			setTitle("");
			messages = new ArrayList<ChatMessage>();
		}
		adapter = new ChatAdapter();
		GridView gridView = (GridView) contentView.findViewById(R.id.battle_chat_grid);
		gridView.setAdapter(adapter);
	}

	public class ChatAdapter extends BaseAdapter {

		/**
		 * Exposes the enclosing panel so click listeners can reach its sceneId and scene.
		 */
		public final ChatPanel panel = ChatPanel.this;
		
		class ChatViewHolder {
			
			public Button sendButton;
		
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the message; code that needs the message must index
			// messages.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChatViewHolder viewHolder;
			View view;
			// A null convertView means there is no recycled row. Build a horizontal row with one
			// styled button and store its holder as the tag for reuse.
			if (convertView == null) {
				viewHolder = new ChatViewHolder();
				LinearLayout layout = new LinearLayout(getActivity(ChatPanel.this));
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.setGravity(Gravity.CENTER);

				viewHolder.sendButton = new Button(getActivity(ChatPanel.this));
				viewHolder.sendButton.setBackgroundResource(R.drawable.battle_chat_msg_btn);
				viewHolder.sendButton.setTextColor(Color.WHITE);
				viewHolder.sendButton.setTextSize(16);
				viewHolder.sendButton.setGravity(Gravity.CENTER);
				layout.addView(viewHolder.sendButton);
				layout.setTag(viewHolder);

				view = layout;
			} else {
				// A recycled row already carries its holder, so only the text and listener are
				// rebound below.
				viewHolder = (ChatViewHolder) convertView.getTag();
				view = convertView;
			}

			ChatMessage chatMessage = messages.get(position);

			// An alias that is null or empty falls back to the name.
			if(chatMessage.alias != null && !"".equals(chatMessage.alias)){
				viewHolder.sendButton.setText(chatMessage.alias);
			} else {
				viewHolder.sendButton.setText(chatMessage.name);
			}
			
			// A new listener is set on every bind, so a recycled button acts on the message it now
			// shows, not the one it was first built for.
			viewHolder.sendButton.setOnClickListener(new ChatMessageClickListener(this, chatMessage));

			return view;
		}

	}
	
	/**
	 * Static accessor for the panel's activity field, used from the inner adapter.
	 */
	public static GameActivity getActivity(ChatPanel panel) {
		return panel.activity;
	}
	
}

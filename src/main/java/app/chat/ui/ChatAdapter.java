/*
 * Feeds a chat list with messages from one of four message histories taken from the game
 * activity's chat entity, choosing the history by the current channel. getView recycles rows
 * through a MessageViewHolder kept as the row's tag, and the holder's bind draws each message in
 * either the other-player layout or the self layout. Name, union and icon taps go to the holder's
 * onClick, which opens the player popup through source, while the voice and action buttons get
 * fresh listeners on each bind. setChannel only stores the value, so the list changes history only
 * when the adapter is told to refresh.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.chat.ui2.ChatPlayerPopup;
import app.command.AppConfig;
import app.game.message.MessageHistory;
import app.ui.util.UiHelper;

/**
 * 聊天显示列表适配器
 */
public class ChatAdapter extends BaseAdapter {

	/**第1个通道*/
	public final MessageHistory worldMessages;
	/**第2个通道*/
	public final MessageHistory unionMessages;
	/**第3个通道*/
	public final MessageHistory allianceMessages;
	/**第4个通道*/
	public final MessageHistory personalMessages;
	/**当前频道*/
	public int channel;
	/**上下文*/
	public final Context context;
	/**对应的视图*/
	public final ChatPlayerPopup source;

	/**语音播放帧动画*/
	public static final int[] voicePlayFrames = { R.drawable.voice_play_1, R.drawable.voice_play_2, R.drawable.voice_play_3 };
	/**语音等待帧动画*/
	public static final int[] voiceWaitFrames = { R.drawable.voice_wait1, R.drawable.voice_wait2, R.drawable.voice_wait3 };

	/**
	 * Requires GameActivity.GAME_ACT and its chatEntity to exist when the adapter is built; the
	 * four queues are kept as references, not copied.
	 */
	public ChatAdapter(Context context, ChatPlayerPopup source) {
		GameActivity activity = GameActivity.GAME_ACT;
		this.context = context;
		this.source = source;
		this.worldMessages = activity.chatEntity.firstQueue;
		this.unionMessages = activity.chatEntity.secondQueue;
		this.allianceMessages = activity.chatEntity.thirdQueue;
		this.personalMessages = activity.chatEntity.fourthQueue;
	}

	/**
	 * 设置消息频道
	 */
	public void setChannel(int channel) {
		// Channels 0, 1, 2 and 4 map to the world, union, alliance and personal histories; any
		// other value, 3 included, gives an empty list and null items.
		this.channel = channel;
	}

	@Override
	public int getCount() {
		// The count decides which positions the list asks for, so it must use the same channel
		// mapping as getItem and getView.
		int count = 0;
		switch (channel) {
		case 0:
			count = worldMessages.size();
			break;
		case 1:
			count = unionMessages.size();
			break;
		case 2:
			count = allianceMessages.size();
			break;
		case 4:
			count = personalMessages.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		switch (channel) {
		case 0:
			item = worldMessages.getItem(position);
			break;
		case 1:
			item = unionMessages.getItem(position);
			break;
		case 2:
			item = allianceMessages.getItem(position);
			break;
		case 4:
			item = personalMessages.getItem(position);
			break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow row positions, so the id of a message changes when rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		// VIEW的创建
		if (convertView == null) {
			// A fresh row gets a holder that looks up all child views once; recycled rows reuse it
			// from the tag, so bind must reset every view it touches.
			convertView = View.inflate(context, R.layout.chat_message_item, null);
			holder = new MessageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Starting from worldMessages keeps history non-null for unmapped channels. Those channels
		// report a count of 0, so getView is never called for them.
		MessageHistory history = worldMessages;
		switch (channel) {
		case 0:
			history = worldMessages;
			break;
		case 1:
			history = unionMessages;
			break;
		case 2:
			history = allianceMessages;
			break;
		case 4:
			history = personalMessages;
			break;
		}
		ChatMessage message = history.getItem(position);

		// 信息显示
		holder.bind(message);
		return convertView;
	}

	public static ChatPlayerPopup getSource(ChatAdapter adapter) {
		return adapter.source;
	}

	public static int[] getVoicePlayFrames() {
		return voicePlayFrames;
	}

	public static int[] getVoiceWaitFrames() {
		return voiceWaitFrames;
	}

	/**
	 * 信息消息视图持有者
	 */
	 class MessageViewHolder implements View.OnClickListener {
		/**面板视图*/
		public View[] contentLayouts;
		public View[] senderViews;
		/**文本视图*/
		public TextView[] nameViews;
		public TextView[] unionViews;
		public TextView[] tipViews;
		public TextView[] titleViews;
		public TextView[] timeViews;
		public TextView[] contentViews;
		/**图片视图*/
		public ImageView[] iconViews;
		public ImageButton[] actionButtons;
		/**内容视图*/
		public View contentView;
		/**持有者要展示的消息*/
		public ChatMessage message;

		/**
		 * Every array has two entries: index 0 is the view in the layout for other players'
		 * messages and index 1 the matching self_ view, picked per message by bind.
		 */
		public MessageViewHolder(View view) {
			this.contentView = view.findViewById(R.id.message_content_view);

			this.contentLayouts = new View[2];
			contentLayouts[0] = view.findViewById(R.id.chat_content_layout);
			contentLayouts[1] = view.findViewById(R.id.self_chat_content_layout);

			this.nameViews = new TextView[2];
			nameViews[0] = (TextView) view.findViewById(R.id.chat_name);
			nameViews[1] = (TextView) view.findViewById(R.id.self_chat_name);
			// 名字按钮绑定事件
			nameViews[0].setOnClickListener(this);
			nameViews[1].setOnClickListener(this);

			this.timeViews = new TextView[2];
			timeViews[0] = (TextView) view.findViewById(R.id.chat_time);
			timeViews[1] = (TextView) view.findViewById(R.id.self_chat_time);

			this.titleViews = new TextView[2];
			titleViews[0] = (TextView) view.findViewById(R.id.chat_title);
			titleViews[1] = (TextView) view.findViewById(R.id.self_chat_title);

			this.unionViews = new TextView[2];
			unionViews[0] = (TextView) view.findViewById(R.id.chat_union);
			unionViews[1] = (TextView) view.findViewById(R.id.self_chat_union);
			// 军团按钮绑定事件
			unionViews[0].setOnClickListener(this);
			unionViews[1].setOnClickListener(this);

			this.contentViews = new TextView[2];
			contentViews[0] = (TextView) view.findViewById(R.id.chat_content);
			// LinkMovementMethod makes clickable spans in the content text respond to taps.
			contentViews[0].setMovementMethod(LinkMovementMethod.getInstance());
			contentViews[1] = (TextView) view.findViewById(R.id.self_chat_content);
			contentViews[1].setMovementMethod(LinkMovementMethod.getInstance());

			this.iconViews = new ImageView[2];
			iconViews[0] = (ImageView) view.findViewById(R.id.chat_icon);
			iconViews[1] = (ImageView) view.findViewById(R.id.self_chat_icon);
			// 头像绑定事件
			iconViews[0].setOnClickListener(this);
			// Name, union and icon views in both layouts all use this holder as their listener, so
			// a tap acts on the message most recently passed to bind.
			iconViews[1].setOnClickListener(this);

			this.actionButtons = new ImageButton[2];
			actionButtons[0] = (ImageButton) view.findViewById(R.id.message_view_btn);
			actionButtons[1] = (ImageButton) view.findViewById(R.id.self_message_view_btn);

			this.senderViews = new View[2];
			senderViews[0] = view.findViewById(R.id.chat_sender_view);
			senderViews[1] = view.findViewById(R.id.self_chat_sender_view);

			this.tipViews = new TextView[2];
			tipViews[0] = (TextView) view.findViewById(R.id.chat_content_tip);
			tipViews[1] = (TextView) view.findViewById(R.id.self_chat_content_tip);
		}

		/**
		 * 展示具体的消息信息
		 */
		public void bind(ChatMessage message) {
			this.message = message;
			
			// A message whose recipientId equals AppConfig.playerId is drawn in the self_ layout
			// at index 1.
			int type = message.recipientId == AppConfig.playerId ? 1 : 0;

			// Only one of the two layouts is shown per row; the other is hidden so a recycled row
			// never shows both.
			contentLayouts[type].setVisibility(View.VISIBLE);
			contentLayouts[ (type == 1) ? 0 : 1].setVisibility(View.GONE);
			// The action button starts hidden and is shown again only by the hasAction, hasVoice
			// or hasEmote branch below, checked in that order, so a message with both an action
			// and a voice shows only the action button.
			actionButtons[type].setVisibility(View.GONE);
			
			// 活动消息
			if (message.hasExtra || message.hasExtraId) {
				// Activity messages show the tip line with rawText and the campaign image instead
				// of the sender block.
				senderViews[type].setVisibility(View.GONE);
				tipViews[type].setVisibility(View.VISIBLE);
				tipViews[type].setText(message.rawText);
				iconViews[type].setImageResource(R.drawable.net_img_default);
				timeViews[type].setText(UiHelper.formatDateTimeCompact(message.sendTime));
				ImageLoader.displayImage(message.campaignName, ImageCategory.campaign, iconViews[type]);
			} else {
				tipViews[type].setVisibility(View.GONE);
				nameViews[type].setText(message.displayText);
				nameViews[type].setTextColor(message.textColor);
				unionViews[type].setTextColor(message.textColor);
				timeViews[type].setText(UiHelper.formatDateTimeCompact(message.sendTime));

				// The default image is set first so a recycled row does not keep the previous
				// message's icon before the GM icon or head icon is applied.
				iconViews[type].setImageResource(R.drawable.net_img_default);
				if (message.isGmMessage) {
					iconViews[type].setImageResource(R.drawable.chatgm);
				} else {
					// 显示头像
					ImageLoader.displayById(message.headIcon, ImageCategory.head, iconViews[type]);
				}

				if (TextUtils.isEmpty(message.unionName)) {
					unionViews[type].setVisibility(View.GONE);
				} else {
					// A union name Foo is shown as [Foo]; an empty name hides the view, which a
					// recycled row needs.
					unionViews[type].setText("["+ message.unionName+ "]");
					unionViews[type].setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(message.senderTitle)) {
					titleViews[type].setVisibility(View.GONE);
				} else {
					titleViews[type].setText("<"+ message.senderTitle+ ">");
					titleViews[type].setVisibility(View.VISIBLE);
				}
				
				senderViews[type].setVisibility(View.VISIBLE);
			}
			// Emote messages leave the text empty because the emote image is drawn on the action
			// button instead.
			contentViews[type].setText(message.hasEmote ? "" : message.content);

			if (message.hasAction) {
				actionButtons[type].setBackgroundResource(R.drawable.button_selector_chat_show);
				actionButtons[type].setVisibility(View.VISIBLE);
				actionButtons[type].setOnClickListener(new MessageInfoClickListener(this, message));
			} else if (message.hasVoice) {
				actionButtons[type].setVisibility(View.VISIBLE);

				AnimationDrawable frameAnim = null;
				// voiceState 1 animates the play frames and 2 the wait frames; any other value
				// shows the static voice selector. A new frame animation is built on every bind.
				switch (message.voiceState) {
				case 1:
					frameAnim = UiHelper.createFrameAnimation(voicePlayFrames);
					actionButtons[type].setBackgroundDrawable(frameAnim);
					frameAnim.start();
					break;
				case 2:
					frameAnim = UiHelper.createFrameAnimation(voiceWaitFrames);
					actionButtons[type].setBackgroundDrawable(frameAnim);
					frameAnim.start();
					break;
				default:
					actionButtons[type].setBackgroundResource(R.drawable.button_selector_voice);
					break;
				}

				actionButtons[type].setOnClickListener(new MessageForwardClickListener(this, message));
			} else if (message.hasEmote) {
				// content holds the three-digit emote code written by ChatMessage.fill, used here
				// as the key to load the emotion image.
				Bitmap bitmap = ImageLoader.loadBitmapWithCache(message.content.toString(), ImageCategory.emotion, null);
				actionButtons[type].setBackground(new BitmapDrawable(GameActivity.GAME_ACT.getResources(), bitmap));
				// The listener is cleared because the button may be recycled from a voice or
				// action row.
				actionButtons[type].setOnClickListener(null);
				actionButtons[type].setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			// GM玩家不跳转
			if (message.isGmMessage || message.recipientId == AppConfig.playerId) {
				return;
			}

			// 活动消息不显示玩家详情
			if (message.hasExtra || message.hasExtraId) {
				return;
			}
			
			source.showPlayer(message);
		}
	}
}

/*
 * Full-screen chat window kept as one shared instance: getInstance builds it on first use and
 * calls onRefresh on every request. The constructor sets up the popups, adapter and views, then
 * picks channel 0 and input mode 0. Tab clicks call setChannel to choose which channel the list
 * shows, while the popup's channel buttons call setInputMode or open a name dialog to choose where
 * new messages go. Sending builds a VoiceMessage that either starts a recording in voice mode or
 * goes out directly through VoiceSendCommand. When notices exist, the panel observes SecondClock
 * and update rotates the news gallery. In every method that checks them, the phase and subPhase of
 * playerState choose between the editable text field with a voice button, when both are zero, and
 * a plain button standing in for input.
 */
package app.chat.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.activity.GameActivity.ResultCallback;
import com.belleria.war2victory.game.ui.chat.IndicationDotList;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.army.data.ChatMessage;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.chat.ui.ChatAdapter;
import app.chat.ui.ChatNewsAdapter;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.chat.ChatItem;
import app.command.chat.ShareReportResponse;
import app.command.chat.ChatData;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.Direction;
import app.game.message.MessageController;
import app.game.ui.ServerTimeView;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundManager;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.voice.VoicePlayer;
import app.voice.VoiceRecordListener;
import app.voice.VoiceRecorder;
import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;
import dialog.confirm.ServerNameInputDialog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天对话框
 */
public class ChatPanel extends BaseWindow implements Observer, VoiceRecordListener
{
	/**
	 * Read once at construction; its phase and subPhase pick the input style wherever they are
	 * checked below.
	 */
	public DefenseRatioConfig playerState = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
	public static ChatPanel instance;
	public EmojiPopup channelController;
	public ChatPlayerPopup chatPresenter;
	// 发送消息的目标频道
	public byte inputMode = 0;
	// 聊天频道
	public byte channelType = 0;
	/**
	 * Order matters: in ChannelClickListener, index 0 opens the private-target dialog, 1 selects
	 * input mode 1 and 2 selects input mode 0.
	 */
	public static final int[] channelButtonIds = { R.id.button_private, R.id.button_union,
			R.id.button_world };
	public ViewGroup rootView;

	/**
	 * Passed to sendMessage as playerId: -1 means no reply, and any other value marks the message
	 * remote. setInputText sets it.
	 */
	public long replyId = -1;
	/**
	 * Private-chat target. setReplyTarget fills it; setInputMode clears it, and setChannel clears
	 * it for channels 0 and 1.
	 */
	public long targetId;
	public String targetName;
	/**
	 * Counts SecondClock notifications between news rotations in update.
	 */
	public int updateTicks = 0;
	public int newsIndex = 0; // 广播新闻索引
	/**
	 * Size and position of the channel popup, fixed at construction.
	 */
	public final int popupWidth;
	public final int popupHeight;
	public final int popupX;
	public final int popupY;
	public PullToRefreshListView refreshList;
	public Button messageInputButton;
	public EditText messageInput;
	public Button channelButtons[];
	/**
	 * Tab order maps to channels 0, 1, 2 and 4 in TabClickListener.
	 */
	public static final int[] tabButtonIds = { R.id.chat_world_button, R.id.chat_legion_button,
			R.id.chat_private_button, R.id.chat_campaign_button };
	public RadioButton tabButtons[];
	public ChatNewsAdapter newsAdapter;
	public Gallery newsGallery;
	public IndicationDotList indicationDots;
	public GradientTextView titleText;
	public ViewGroup bottomLayout;
	public Button chatTypeButton;
	public ImageView arrowImage;
	public Button sendButton;
	public Button emojiButton;
	public Button soundButton;
	public VoiceRecorder sendController;
	public ChatAdapter chatAdapter;
	public MessageController chatSettings;
	/**
	 * Adapter item count at the last scroll; scrollToLatest compares it with the last visible
	 * position to decide whether to follow new messages.
	 */
	public int lastCount;
	/**
	 * Id of the voice message being recorded, so that setSendBackgroundFor acts only for that one.
	 */
	public long activeMsgId;
	public View voiceInfoView;
	public VoicePlayer messageLoader;
	public boolean hasNews = false;
	public PopupWindow popupWindow;
	/**
	 * Set by insertVoiceTag after a recording finishes; sendMessage then passes the message to the
	 * recorder instead of sending it as text.
	 */
	public boolean voiceMode = false;
	public MessageSender messageSender;
	public ListView listView;

	public ChatPanel()
	{
		super(GameActivity.GAME_ACT, null);
		super.setFullScreen(true);
		this.chatPresenter = new ChatPlayerPopup(this.activity, this);
		this.channelController = new EmojiPopup(this.activity, this);
		this.popupWidth = UiHelper.dpToPx(105.0F);
		this.popupHeight = UiHelper.dpToPx(160.0F);
		this.popupX = 0;
		// Anchors the popup above the bottom bar: on a 1280-pixel-tall screen where dpToPx gives
		// 320 for 160 and 90 for 45, popupY is 1280 - 320 - 90 = 870.
		this.popupY = ScreenMetrics.height - this.popupHeight - UiHelper.dpToPx(45.0F);
		this.chatSettings = GameActivity.GAME_ACT.chatEntity;
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		ArrayList<ChatData.Notice> items = chatData.notices;
		// hasNews must be known before the view tree is built, because createContentView uses it
		// to choose between the title and the news gallery.
		this.hasNews = items != null && !items.isEmpty();
		// Created before the views, because createContentView sets its channel and attaches it to
		// the list.
		this.chatAdapter = new ChatAdapter(this.activity, this.chatPresenter);
		// The view fields that setChannel and setInputMode use below must be assigned by this
		// point; otherwise those calls would dereference null.
		getContentView();
		setChannel((byte) 0);
		setInputMode((byte) 0);
		// Needs voiceInfoView and soundButton, so it comes after the views exist.
		this.sendController = new VoiceRecorder(this.voiceInfoView, this.soundButton, this,
				this.activity);
		this.messageLoader = new VoicePlayer(this.chatAdapter);
	}

	/**
	 * 频道标签按钮ID
	 */
	public static int[] getTabButtonIds()
	{
		return tabButtonIds;
	}

	/**
	 * 获取聊天频道按钮ID
	 */
	public static int[] getChannelButtonIds()
	{
		return channelButtonIds;
	}

	/**
	 * 获取聊天窗口
	 */
	public static ChatPanel getInstance()
	{
		// Lazily creates the single panel. Every call, including the first, runs onRefresh so the
		// notices and the send button reflect current data.
		if (null == instance)
		{
			instance = new ChatPanel();
		}
		instance.onRefresh();
		return instance;
	}

	@Override
	public View createContentView()
	{
		rootView = (ViewGroup) View.inflate(this.activity, R.layout.chat_layout, null);
		bottomLayout = (ViewGroup) rootView.findViewById(R.id.game_bottom_layout_parent);
		this.chatAdapter.setChannel(this.channelType);
		this.messageSender = new MessageSender();
		this.newsGallery = (Gallery) rootView.findViewById(R.id.chat_news_gallery);
		this.indicationDots = (IndicationDotList) rootView.findViewById(R.id.dotView);
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		// The dot count comes from the same shared notice data that onRefresh reads.
		this.indicationDots.setCount(chatData.count);
		this.titleText = (GradientTextView) rootView.findViewById(R.id.title);
		this.titleText.setColor(2);
		this.chatTypeButton = (Button) rootView.findViewById(R.id.chat_type_button);
		this.arrowImage = (ImageView) rootView.findViewById(R.id.imageView1);
		// 选择频道弹出窗口
		View popupView = View.inflate(this.activity, R.layout.chat_popup_view, null);
		popupView.requestFocus();
		// The last argument makes the popup focusable, so it receives the key events handled by
		// ChatPanelKeyListener.
		this.popupWindow = new PopupWindow(popupView, this.popupWidth, this.popupHeight, true);
		// PopupWindow needs a background drawable to react to outside touches on older Android
		// versions; a transparent one keeps it invisible.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setOnDismissListener(new ChatPanelDismissListener(this));
		popupView.setOnKeyListener(new ChatPanelKeyListener(this));

		// 滚动消息列表
		this.refreshList = (PullToRefreshListView) rootView.findViewById(R.id.chat_massage_list);
		// Starts with pulling from the top only; onMessagesLoaded switches to both ends while the
		// channel's queue still holds messages.
		this.refreshList.setMode(Mode.PULL_FROM_START);
		this.listView = this.refreshList.getRefreshableView();
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.listView.setDividerHeight(0);
		this.refreshList.setOnRefreshListener(new ChatPanelRefreshListener(this));

		// popup button
		this.channelButtons = new Button[channelButtonIds.length];
		this.tabButtons = new RadioButton[tabButtonIds.length];
		OnClickListener channelController = new ChannelClickListener();
		OnClickListener tabController = new TabClickListener();

		// Channel buttons live in the popup view and tab buttons in the root view, so each loop
		// searches a different tree.
		for (int i = 0; i < ChatPanel.channelButtonIds.length; i++)
		{
			this.channelButtons[i] = (Button) popupView.findViewById(ChatPanel.channelButtonIds[i]);
			this.channelButtons[i].setOnClickListener(channelController);
		}

		for (int i = 0; i < ChatPanel.tabButtonIds.length; i++)
		{
			this.tabButtons[i] = (RadioButton) rootView.findViewById(ChatPanel.tabButtonIds[i]);
			this.tabButtons[i].setOnClickListener(tabController);
		}

		this.chatTypeButton.setOnClickListener(new ChatPanelSendClickListener(this));
		this.sendButton = (Button) rootView.findViewById(R.id.chat_send_button);
		this.emojiButton = (Button) rootView.findViewById(R.id.chat_emoji_button);
		this.soundButton = (Button) rootView.findViewById(R.id.button_sound);
		this.voiceInfoView = rootView.findViewById(R.id.voice_info_view);
		this.messageInputButton = (Button) rootView.findViewById(R.id.chat_message_input);
		this.messageInput = (EditText) rootView.findViewById(R.id.chat_message_input_edit);

		this.emojiButton.setVisibility(View.VISIBLE);
		this.emojiButton.setOnClickListener(new ChatPanelEmojiClickListener(this));

		// Editable mode wires the text field, voice button, IME send action and focus handling;
		// otherwise the button replaces the field and handles taps itself.
		if (this.playerState.phase == 0 && this.playerState.subPhase == 0)
		{
			this.soundButton.setVisibility(View.VISIBLE);
			this.messageInputButton.setVisibility(View.GONE);
			this.messageInput.setVisibility(View.VISIBLE);
			this.soundButton.setOnTouchListener(new ChatPanelSoundTouchListener(this));
			this.messageInput.addTextChangedListener(new ChatPanelTextWatcher(this));
			this.messageInput.setOnEditorActionListener(new EditorActionHandler());
			// IME_FLAG_NO_EXTRACT_UI keeps the full-screen extract editor from covering the panel
			// in landscape, and IME_ACTION_SEND routes the keyboard's action key to
			// EditorActionHandler.
			this.messageInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
					| EditorInfo.IME_ACTION_SEND);
			this.messageInput.setImeActionLabel(this.activity.getString(R.string.S10479),
					EditorInfo.IME_ACTION_SEND);
			this.messageInput.setOnFocusChangeListener(new ChatPanelFocusListener(this));
		}
		else
		{
			this.soundButton.setVisibility(View.GONE);
			this.messageInputButton.setVisibility(View.VISIBLE);
			this.messageInput.setVisibility(View.GONE);
			this.messageInputButton.setOnClickListener(new ChatPanelRequestClickListener(this));
		}

		this.sendButton.setOnClickListener(new SendClickListener());
		this.listView.setAdapter(this.chatAdapter);

		// setup news gallery
		this.newsAdapter = new ChatNewsAdapter(this.activity);
		this.newsGallery.setAdapter(this.newsAdapter);
		this.newsGallery.setOnItemSelectedListener(new ChatPanelSpinnerListener(this));

		// With notices, the title gives way to the gallery and the panel joins SecondClock so that
		// update can rotate it.
		if (this.hasNews)
		{
			this.titleText.setVisibility(View.GONE);
			this.newsGallery.setVisibility(View.VISIBLE);
			this.indicationDots.setVisibility(View.VISIBLE);
			SecondClock.getInstance().putObserver(EventCodes.CODE_20, this);
		}
		else
		{
			this.titleText.setVisibility(View.VISIBLE);
			this.newsGallery.setVisibility(View.GONE);
			this.indicationDots.setVisibility(View.GONE);
		}

		((ImageView) rootView.findViewById(R.id.exit_button))
				.setOnClickListener(new ChatPanelCloseClickListener(this));
		this.titleText.setText(R.string.S10484);
		return rootView;
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onRefresh()
	{
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		ArrayList<ChatData.Notice> list = chatData.notices;
		// Recomputed from the shared notice data on each refresh, since notices can appear or run
		// out after construction.
		this.hasNews = list != null && !list.isEmpty();

		if (this.hasNews)
		{
			this.newsAdapter.notifyDataSetChanged();
			this.indicationDots.setCount(chatData.count);
			this.newsGallery.setVisibility(View.VISIBLE);
			this.titleText.setVisibility(View.GONE);
			SecondClock.getInstance().putObserver(EventCodes.CODE_20, this);
		}
		else
		{
			this.titleText.setVisibility(View.VISIBLE);
			this.newsGallery.setVisibility(View.GONE);
			this.indicationDots.setVisibility(View.GONE);
			// Leaving the clock while the gallery is hidden stops the update calls that rotate it.
			SecondClock.getInstance().deleteObserver(this);
		}

		// Only in editable mode with input mode 0 is the send button synced to the field: disabled
		// when the field is empty, enabled otherwise. Other modes keep the button's current state.
		if ((this.playerState.phase == 0 && this.playerState.subPhase == 0)
				&& (this.inputMode == 0))
		{
			if (TextUtils.isEmpty(this.messageInput.getText()))
			{
				this.sendButton.setEnabled(false);
			}
			else
			{
				this.sendButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onClose()
	{
	}

	@Override
	public void onSwitchOut()
	{
	}

	@Override
	public void onHide()
	{
		// Only editable mode shows the text field, so only then is focus dropped and the keyboard
		// hidden.
		if (this.playerState.phase == 0 && this.playerState.subPhase == 0)
		{
			this.messageInput.clearFocus();
			hideKeyboard(this.messageInput);
		}

		// Cancels pending work in the chat entity, hides the voice info view, scrolls to the end
		// and stops voice playback, so that nothing keeps running while the panel is hidden.
		GameActivity.GAME_ACT.chatEntity.cancelPending();
		this.voiceInfoView.setVisibility(View.GONE);
		this.chatAdapter.notifyDataSetChanged();
		this.listView.setSelection(this.chatAdapter.getCount());
		this.listView.invalidate();
		this.messageLoader.stop();
	}

	@Override
	public View createInnerView()
	{
		return null;
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param v
	 */
	public final void hideKeyboard(View v)
	{
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// Hides the keyboard only when the manager exists and is active; flag 0 adds no extra
		// conditions.
		if ((null != imm) && imm.isActive())
		{
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 设置聊天频道
	 * 
	 * @param chatChannel
	 */
	public final void setChannel(byte chatChannel)
	{
		// channelType is set for every value, but only 0 and 1 also set inputMode and clear the
		// private target. Channel 2 keeps the current inputMode and target, channel 4 hides the
		// input bar, and any other value changes no views before the list refresh.
		this.channelType = chatChannel;
		String format = this.activity.getString(R.string.S10483);

		switch (chatChannel)
		{
		case 0:
			inputMode = chatChannel;
			this.chatTypeButton.setText(String.format(format,
					this.activity.getString(R.string.S09941)));
			this.chatTypeButton.setTextColor(Color.WHITE);
			targetId = 0;
			targetName = "";
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			inputMode = chatChannel;
			this.chatTypeButton.setText(String.format(format,
					this.activity.getString(R.string.S10018)));
			this.chatTypeButton.setTextColor(0xFF5DD246);
			targetId = 0;
			targetName = "";
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			bottomLayout.setVisibility(View.GONE);
			break;
		}

		// After any channel change, the adapter is switched, a pending pull is ended and the list
		// jumps to its last item; lastCount is reset so that scrollToLatest measures from here.
		this.chatAdapter.setChannel(this.channelType);
		this.refreshList.onRefreshComplete();
		this.chatAdapter.notifyDataSetChanged();
		this.lastCount = this.chatAdapter.getCount();
		this.listView.setSelection(this.lastCount);
		this.listView.invalidate();
	}

	public void selectFirstTab()
	{
		// Checks the first tab and selects channel 0 as a click would, but without the sound or
		// closing the popup.
		this.tabButtons[0].setChecked(true);
		setChannel((byte) 0);
	}

	/**
	 * @return 当前聊天频道
	 */
	public int getChannelType()
	{
		return channelType;
	}

	/**
	 * 在输入框末尾追加语音消息标记
	 */
	public void insertVoiceTag()
	{
		String text = this.messageInput.getText().toString();
		String textTag = this.activity.getString(R.string.voice_message_str);

		// Adds the tag only once: "hi" gains the tag at its end, and a second call leaves the text
		// unchanged.
		if (!text.endsWith(textTag))
		{
			text += textTag;
		}

		this.messageInput.setText(text);
		this.messageInput.setTextColor(this.activity.getResources().getColor(R.color.green));
		this.voiceMode = true;
	}

	/**
	 * 记录当前语音消息的id
	 * 
	 * @param id
	 */
	public void setActiveMsgId(long id)
	{
		this.activeMsgId = id;
	}

	/**
	 * 若为当前语音消息则重置发送按钮背景
	 * 
	 * @param msgId
	 */
	public void setSendBackgroundFor(long msgId)
	{
		// Only the latest recording's id is stored, so calls for any other message id are ignored.
		if (this.activeMsgId == msgId)
		{
			this.sendButton.setBackgroundResource(R.drawable.button_chat_send);
		}
	}

	/**
	 * 滚动消息到底部
	 * 
	 * @param isSent
	 */
	public void scrollToLatest(boolean isSent)
	{
		if (this.listView.isShown())
		{
			this.chatAdapter.notifyDataSetChanged();

			// Follows new messages only when the reader is near the end. With lastCount 20, a last
			// visible position of 18 or more scrolls to the new end, while 10 only updates
			// lastCount and returns, leaving the view where it is.
			if (this.listView.getLastVisiblePosition() >= this.lastCount - 2)
			{
				this.lastCount = this.chatAdapter.getCount();
			}
			else
			{
				this.lastCount = this.chatAdapter.getCount();
				return;
			}
		}
		else
		{
			// While the list is hidden it always jumps to the end, so it opens on the latest
			// message.
			this.lastCount = this.chatAdapter.getCount();
			this.chatAdapter.notifyDataSetChanged();
		}

		this.listView.setSelection(this.lastCount);
		this.listView.invalidate();
	}

	/**
	 * 消息加载完成后刷新列表
	 */
	public void onMessagesLoaded(int loadedCount, Direction direction)
	{
		// The pull indicator is ended even when nothing was loaded.
		this.refreshList.onRefreshComplete();

		if (loadedCount <= 0)
		{
			return;
		}

		if (this.listView.isShown())
		{
			// 显示了消息列表
			this.chatAdapter.notifyDataSetChanged();

			// For FIRST the selection is loadedCount - 1; loading 10 items selects position 9.
			if (direction == Direction.FIRST)
			{
				this.lastCount = this.chatAdapter.getCount();
				this.listView.setSelection(loadedCount - 1);
			}
			else
			{
				// 避免将用户正在阅读的消息刷掉
				this.lastCount = this.chatAdapter.getCount();
				// Otherwise the selection is counted back from the new total: with 30 items after
				// loading 10, it is position 20.
				this.listView.setSelection(this.lastCount - loadedCount);
			}
		}
		else
		{
			// 没有显示消息列表
			this.lastCount = this.chatAdapter.getCount();
			this.chatAdapter.notifyDataSetChanged();
			this.listView.setSelection(this.lastCount);
		}

		// After the redraw, pulling is allowed from both ends while the channel's queue still has
		// messages, and only from the start once the queue is empty.
		this.listView.invalidate();
		// 还有消息未读取
		this.refreshList.setMode(this.chatSettings.isQueueEmpty(this.channelType)
				? Mode.PULL_FROM_START
				: Mode.BOTH);
	}

	/**
	 * 设置输入框内容并记录回复id
	 * 
	 * @param info
	 */
	public void setInputText(String info)
	{
		// Takes the reply id from the shared protocol object; the active input gets the text in
		// blue and the send button is enabled regardless of mode.
		ShareReportResponse bean = (ShareReportResponse) GameProtocolUtil.getInstance().createProtocol(1008);

		if (this.playerState.phase == 0 && this.playerState.subPhase == 0)
		{
			this.messageInput.setText(info);
			this.messageInput.setTextColor(this.activity.getResources().getColor(R.color.blue));
		}
		else
		{
			this.messageInputButton.setText(info);
			this.messageInputButton.setTextColor(this.activity.getResources().getColor(R.color.blue));
		}

		// replyId later becomes the playerId argument of sendMessage, so any value other than -1
		// marks the message remote.
		this.replyId = bean.id;
		this.sendButton.setEnabled(true);
	}

	/**
	 * 设置私聊对象
	 * 
	 * @param uname
	 * @param from
	 */
	public void setReplyTarget(String uname, long from)
	{
		this.targetId = from;
		this.targetName = uname;
		String format = this.activity.getString(R.string.S10483);
		this.chatTypeButton.setText(String.format(format, uname));
		this.chatTypeButton.setTextColor(0xFFF770FC);
		// Switches input to private mode 2 without touching channelType, so the channel shown
		// stays as it was.
		this.inputMode = 2;
	}

	public void sendMessage(byte eMessageMode, String text, long playerId, EditText textView)
	{
		// Empty text sends nothing.
		if (text.length() > 0)
		{
			VoiceMessage ebean = new VoiceMessage();

			// Modes other than 0, 1 and 2 leave the channel unset here. Private mode also carries
			// targetId and targetName in the duration and text fields.
			switch (eMessageMode)
			{
			case 0:
				ebean.channel = VoiceMessage.CHANNEL_WORLD;
				break;
			case 1:
				ebean.channel = VoiceMessage.CHANNEL_UNION;
				break;
			case 2:
				ebean.channel = VoiceMessage.CHANNEL_PRIVATE;
				ebean.duration = this.targetId;
				ebean.text = this.targetName;
				break;
			}

			// Null in button mode, where there is no field to attach.
			if (null != textView)
			{
				ebean.inputView = textView;
			}

			ebean.filePath = text;

			if (playerId != -1)
			{
				ebean.isRemote = true;
				ebean.playerId = playerId;
			}

			// Server time serves as the message id; setActiveMsgId stores it so that
			// setSendBackgroundFor can match it later.
			ebean.messageId = ServerTimeView.getServerTime();

			if (this.voiceMode)
			{
				// 发送语音消息
				this.sendController.startRecording(ebean);
				setActiveMsgId(ebean.messageId);
			}
			else
			{
				// 直接发送文字消息
				new VoiceSendCommand(ebean).execute();
			}
		}
	}

	@Override
	public void onStateChanged(int state)
	{
	}

	@Override
	public void onError(int error)
	{
		SoundManager.getInstance().resumeMusic();
	}

	@Override
	public void onStart()
	{
		// Music is paused while recording and resumed on an error and on finish.
		SoundManager.getInstance().pauseMusic();
	}

	@Override
	public void onFinish()
	{
		SoundManager.getInstance().resumeMusic();
		// A finished recording appends the voice tag and turns on voiceMode.
		insertVoiceTag();
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Runs on each SecondClock notification registered for news.
		this.updateTicks++;

		// Rotates on the sixth notification after a reset. With one notice or none it returns
		// before resetting updateTicks, so it checks again on every later notification. With 3
		// notices it shows indices 0, 1, 2 and then wraps to 0.
		if (this.updateTicks > 5)
		{
			int count = this.newsAdapter.getCount();

			if (count <= 1)
			{
				return;
			}

			this.updateTicks = 0;
			this.newsGallery.setSelection(this.newsIndex);
			this.indicationDots.setIndex(this.newsIndex);
			this.newsGallery.invalidate();
			this.newsIndex++;

			if (this.newsIndex >= count)
			{
				this.newsIndex = 0;
			}
		}
	}

	protected class SendClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			String text;
			SoundPlayer.play((byte) 0);

			// Reads from whichever control is serving as input.
			if (ChatPanel.this.playerState.phase == 0 && ChatPanel.this.playerState.subPhase == 0)
			{
				text = ChatPanel.this.messageInput.getText().toString();
			}
			else
			{
				text = ChatPanel.this.messageInputButton.getText().toString();
			}

			if (text.length() > 0)
			{
				if (ChatPanel.this.playerState.phase == 0
						&& ChatPanel.this.playerState.subPhase == 0)
				{
					sendMessage(ChatPanel.this.inputMode, text, ChatPanel.this.replyId, messageInput);
				}
				else
				{
					// Button mode clears its text here; editable mode passes the field to
					// sendMessage instead.
					ChatPanel.this.messageInputButton.setText("");
					sendMessage(ChatPanel.this.inputMode, text, ChatPanel.this.replyId, null);
				}
			}

			// The send button is disabled after every tap, even when nothing was sent, and any
			// voice playback stops.
			ChatPanel.this.sendButton.setEnabled(false);
			ChatPanel.this.messageLoader.stop();
		}
	}

	class EditorActionHandler implements OnEditorActionListener
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			if (actionId == EditorInfo.IME_ACTION_SEND)
			{
				String text = ChatPanel.this.messageInput.getText().toString();

				if (text.length() > 0)
				{
					sendMessage(ChatPanel.this.inputMode, text, ChatPanel.this.replyId,
							ChatPanel.this.messageInput);
				}

				ChatPanel.this.sendButton.setEnabled(false);
				// Returning true consumes the send action; other actions return false so the
				// default handling runs.
				return true;
			}

			return false;
		}
	}

	class ChannelClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			SoundPlayer.play((byte) 0);
			// The popup closes before the choice is applied.
			closePopup();
			int id = v.getId();

			if (id == ChatPanel.getChannelButtonIds()[0])
			{
				// 输入私聊对象
				ServerNameInputDialog dialog = new ServerNameInputDialog(ChatPanel.this.messageSender);
				// The dialog reports the entered name to messageSender.onResult.
				AlertManager.show(GameActivity.GAME_ACT, dialog);
			}
			else if (id == ChatPanel.getChannelButtonIds()[1])
			{
				setInputMode((byte) 1);
			}
			else if (id == ChatPanel.getChannelButtonIds()[2])
			{
				setInputMode((byte) 0);
			}
		}
	}

	class TabClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			SoundPlayer.play((byte) 0);
			ChatPanel.this.closePopup();
			int id = v.getId();

			if (id == ChatPanel.getTabButtonIds()[0])
			{
				setChannel((byte) 0);
			}
			else if (id == ChatPanel.getTabButtonIds()[1])
			{
				setChannel((byte) 1);
			}
			else if (id == ChatPanel.getTabButtonIds()[2])
			{
				// The private tab's background is reset before switching to channel 2.
				resetTabBackground();
				setChannel((byte) 2);
			}
			else if (id == ChatPanel.getTabButtonIds()[3])
			{
				setChannel((byte) 4);
			}
		}
	}

	/**
	 * 设置输入框内显示的消息
	 * 
	 * @param inputMode
	 */
	public void setInputMode(byte inputMode)
	{
		// Clears the private target for every value, but only 0 and 1 change inputMode and the
		// button label; any other value keeps the old inputMode with an empty target.
		this.targetId = 0;
		this.targetName = "";
		String format = this.activity.getString(R.string.S10483);

		switch (inputMode)
		{
		case 0:
			this.inputMode = inputMode;
			this.chatTypeButton.setText(String.format(format,
					this.activity.getString(R.string.S09941)));
			this.chatTypeButton.setTextColor(Color.WHITE);
			break;
		case 1:
			this.inputMode = inputMode;
			this.chatTypeButton.setText(String.format(format,
					this.activity.getString(R.string.S10018)));
			this.chatTypeButton.setTextColor(0xFF5DD246);
			break;
		}
	}

	/**
	 * 重置私聊标签背景
	 */
	public final void resetTabBackground()
	{
		this.tabButtons[2].setBackgroundResource(R.drawable.button_selector_chattitle);
	}

	/**
	 * 关闭弹出菜单
	 */
	public final void closePopup()
	{
		// The arrow points up on close and down in showPopup, so it follows the popup's state.
		this.arrowImage.setImageResource(R.drawable.chatarrow_up);
		this.popupWindow.dismiss();
	}

	/**
	 * 显示频道选择弹出菜单
	 */
	public final void showPopup()
	{
		// Focus leaves the text field before the popup shows.
		if (this.playerState.phase == 0 && this.playerState.subPhase == 0)
		{
			this.messageInput.clearFocus();
		}

		this.arrowImage.setImageResource(R.drawable.chatarrow_down);
		showPopupAt(this.popupWindow, Gravity.LEFT | Gravity.TOP, this.popupX, this.popupY);
	}

	/**
	 * 在随意位置弹出窗口
	 * 
	 * @param popupWindow
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public void showPopupAt(PopupWindow popupWindow, int gravity, int x, int y)
	{
		// With LEFT | TOP gravity, x and y are offsets from the top-left of the window holding
		// rootView.
		popupWindow.showAtLocation(this.rootView, gravity, x, y);
	}

	class MessageSender implements ResultCallback, MarkerType
	{
		/**
		 * Reused across results: created on the first one, after which only its content is
		 * replaced.
		 */
		public ChatMessage message;

		public void send(MessageHandler handler)
		{
			handler.handle(this.message);
		}

		@Override
		public void onResult(String input)
		{
			if (null == this.message)
			{
				this.message = new ChatMessage();
			}

			// Leading and trailing spaces are trimmed before the message goes to the handler from
			// PacketFactory.
			this.message.content = input.trim();
			send(PacketFactory.getInstance().getHandler(107));
		}
	}
}

/*
 * Turns server chat data into the fields the chat list draws: display text, colour, icon, union
 * and title, plus flags for voice, action button, emote and activity content. The constructor
 * loads three format strings from GameActivity.GAME_ACT, so that activity must exist before any
 * message is built. fill parses the text for an emote or mention code, then takes either the GM
 * path or the player path, where messageType picks the format and colour. setSystemText instead
 * builds a GM message from a plain string.
 */
package app.chat.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.command.chat.ChatMessageData;
import app.game.ui.ServerTimeView;
import app.ui.util.EmojiParser;
import app.ui.util.UiHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天界面用的消息结构
 */
public class ChatMessage {
	
	/**消息id*/
	public long serverId;
	/**消息频道*/
	public int chatChannel;
	/**消息类型*/
	public int messageType;
	/**消息在客户端的显示文本*/
	public String displayText;
	/**消息在客户端的显示颜色*/
	public int textColor;
	/**GM消息的语音流长*/
	public int voiceLength;
	/**根据显示对消息进行描述*/
	public SpannableStringBuilder content;
	/**消息描述信息*/
	public String rawText;
	/**消息的时间*/
	public long sendTime;
	/**发送者头像id*/
	public int headIcon;

	/**是玩家的ID*/
	public long senderId;
	/**玩家等级*/
	public byte rankLevel;
	/**头衔类型*/
	public byte titleType;
	/**指定头衔*/
	public String senderTitle;
	/**接收者id*/
	public long recipientId;
	/**接受者名字*/
	public String targetName;;
	/**接受者id*/
	public long targetId;
	/**玩家所在联盟*/
	public String unionName;

	/**是不是要显示语音*/
	public boolean hasVoice = false;
	/**语音播放状态*/
	public byte voiceState;
	/**语音的连接地址*/
	public String voiceUrl;
	/**是不是有“查看”按钮*/
	public boolean hasAction = false;
	/**查看按钮中要查阅的id，默认得-1视为无效*/
	public long actionId = -1l;
	/**是不是包含表情*/
	public boolean hasEmote;
	/**是不是含有活动*/
	public boolean hasExtra;
	/**活动值*/
	public int extraValue;
	/**是不是含有活动id*/
	public boolean hasExtraId;
	/**活动id*/
	public long extraId;
	/**活动标注*/
	public String extraText;
	/**活动图片*/
	public String campaignName;

	public boolean isGmMessage = false;// 是不是gm消息

	/**消息描述格式**/
	public final String titleFormat;
	public final String mentionFormat;
	public final String leaderFormat;

	public ChatMessage() {
		GameActivity activity = GameActivity.GAME_ACT;
		this.titleFormat = activity.getString(R.string.S09933);
		this.mentionFormat = activity.getString(R.string.S09935);
		this.leaderFormat = activity.getString(R.string.S09936);
	}

	/**
	 * 根据服务端数据填充消息
	 */
	public void fill(ChatMessageData messageData) {
		this.chatChannel = messageData.channel;// 消息频道
		this.messageType = messageData.type;// 消息类型
		this.serverId = messageData.id;// 获取服务器消息ID
		this.sendTime = messageData.sendTime;// 获取发送时间
		this.isGmMessage = messageData.isGm;// 是否是系统消息
		
		// content is parsed from the raw text first; the emote and mention cases below rewrite it,
		// and a voice message later replaces it entirely.
		content = EmojiParser.parse(messageData.message);
		// 检测是否含表情码 (表情码格式:#:emote:004,#:emote:表示数字)
		if (messageData.message != null) {
			// The whole text must be the code. For #:emote:004 the group is 004, which replaces
			// the first 11 characters of content and is also written back into
			// messageData.message.
			if (Pattern.matches("#:emote:(\\d{3})", messageData.message)) {
				Pattern p = Pattern.compile("#:emote:(\\d{3})");
				Matcher m = p.matcher(messageData.message);
				if (m.find()) {
					String emoteTemp = m.group(); // #:emote:000
					messageData.message = m.group(1);
					content.replace(0, emoteTemp.length(), messageData.message);
					hasEmote = true;
				}
			} else if (Pattern.matches("#:mention:((\\d+),(.*+))", messageData.message)) {// @
				// For #:mention:5434,hi the match is #:mention:5434, and splitting on it gives an
				// empty part and hi, so content becomes @hi, coloured orange over its full length.
				// A text with nothing after the comma yields fewer than two parts and is left as
				// parsed.
				Pattern p = Pattern.compile("#:mention:((\\d+),)");
				Matcher m = p.matcher(messageData.message);
				if (m.find()) {
					String mentionTemp = m.group(0); // #:mention:5434,
					String[] strings = messageData.message.split(mentionTemp);
					if (strings.length > 1) {
						messageData.message = "@" + strings[1];
						content.replace(0, content.length(), messageData.message);
						ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF9000); // RGB(255,144,0)
						int start = 0;
						int end = messageData.message.length();
						content.setSpan(span, start, end, 0);
					}
				}

			}
		}

		// GM messages take their colour from the server hex string and always reset actionId to
		// -1.
		if (isGmMessage) {// 是不是系统消息
			// 系统消息
			this.displayText = GameActivity.GAME_ACT.getString(R.string.S09934);
			textColor = UiHelper.parseHexColor(messageData.color);
			voiceLength = messageData.voiceLength;
			actionId = -1l;
		} else {
			// 交流消息
			this.rawText = messageData.senderName;// 原始消息文本
			this.senderTitle = messageData.customTitle;// 用户指定的头衔
			// An empty custom title falls back to the system title.
			if (TextUtils.isEmpty(senderTitle)) {
				senderTitle = messageData.systemTitle;// 系统的头衔
			}

			this.recipientId = messageData.recipientId;// 消息接收者 
			this.senderId = messageData.senderId;// 发送者ID
			this.rankLevel = messageData.rankLevel;// 发送者等级
			this.titleType = messageData.titleType;// 头衔类型

			this.targetName = messageData.targetName;// 接收者名字
			this.targetId = messageData.targetId;// 目标ID 
			this.unionName = messageData.unionName;// 联盟名称

			// 格式化消息文本
			switch (messageType) {
			case 0:
				this.displayText = String.format(titleFormat, rawText);
				this.textColor = 0xFFE2E2E2;
				this.headIcon = messageData.headIcon;
				break;
			case 1:
				this.displayText = String.format(titleFormat, rawText);
				this.textColor = 0xFF94EB36;
				this.headIcon = messageData.headIcon;
				break;
			// Type 2 never shows a union. The leader format wins when targetId equals the player id;
			// otherwise the mention format is used when recipientId equals the player id.
			case 2:
				this.unionName = null;
				if (targetId == AppConfig.playerId) {
					displayText = String.format(leaderFormat, rawText);
				} else {
					if (recipientId == AppConfig.playerId) {
						displayText = String.format(mentionFormat, targetName);
					} else {
						displayText = String.format(titleFormat, rawText);
					}
				}
				this.textColor = 0xFFF770FC;
				this.headIcon = messageData.headIcon;
				break;
			case 4:
				this.displayText = rawText;
				this.textColor = 0xFFFFD800; // 芒果黄
				this.campaignName = messageData.campaignIcon;
				break;
			}

			// 高亮消息的文字颜色
			if (messageData.highlight >= 1) {
				textColor = 0xFFFFD500;
			}

			// 是否有行军详情
			this.hasAction = messageData.hasAction;
			// actionId keeps its default of -1 unless the message has an action.
			if (hasAction) {
				this.actionId = messageData.actionId;
			}
			
			// 是否有语音和语音通道长度
			this.hasVoice = messageData.hasVoice;
			if (hasVoice) {
				this.voiceUrl = messageData.voiceUrl;
				// A voice message shows a fixed voice label instead of its text, discarding the
				// emote or mention parsing above.
				this.content = EmojiParser.parse(GameActivity.GAME_ACT.getString(R.string.voice_message_str));
			}
			
			// 活动消息
			this.hasExtra = messageData.hasExtra;
			if (hasExtra) {
				this.extraValue = messageData.extraValue;
			}
			
			this.hasExtraId = messageData.hasExtraId;
			if (hasExtraId) {
				this.extraId = messageData.extraId;
				this.extraText = messageData.extraText;
			}
		}
	}

	/**
	 * 设置系统消息文本
	 * @param cmdChat
	 */
	public void setSystemText(String cmdChat) {
		// serverId is -1 because no server data backs this message, and sendTime comes from
		// ServerTimeView instead.
		this.serverId = -1;
		this.chatChannel = 0;// 消息频道
		this.displayText = GameActivity.GAME_ACT.getString(R.string.S09934);
		this.messageType = 0;// 消息类型
		this.textColor = 0xFFFFD500;
		this.voiceLength = 0;
		this.actionId = -1;
		this.content = EmojiParser.parse(cmdChat);
		this.sendTime = ServerTimeView.getServerTime();
		this.isGmMessage = true;
	}
}

package app.chat.ui2;

import android.text.SpannableStringBuilder;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.chat.ChatData;
import app.event.EventCodes;
import app.event.SecondClock;
import app.chat.ui.ChatMessage;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MiniMessageBar implements Observer{

	public TextSwitcher switcher1, switcher2;
	public ViewGroup container;

	/**
	 * Starting at 5 makes the first tick change the notice at once: 6 > 5, so the count resets to
	 * 0 and msgIndex moves on. After that the notice changes on every sixth tick.
	 */
	public int tickCount = 5;

	/**
	 * refresh shows notice 0 without resetting this index, so the first rotation moves to notice
	 * 1.
	 */
	public int msgIndex = 0;

	public boolean hasMessages = false;

	public final int color = GameActivity.GAME_ACT.getResources().getColor(R.color.green);
	
	/**
	 * Created on the first getInstance call; the slot passed to later calls is ignored.
	 */
	public static MiniMessageBar instance;

	public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

	public static MiniMessageBar getInstance(ViewGroup slot){
		if (instance == null){
			instance = new MiniMessageBar(slot);
		}
		instance.refresh();
		return instance;
	}

	/**
	 * No text color is set here, since showText sets one before each change. Switcher 2 uses
	 * PlainTextFactory with a green default.
	 */
	final class ColoredTextFactory implements ViewFactory{

		@Override
		public View makeView() {
			TextView t = new TextView(GameActivity.GAME_ACT);
			t.setSingleLine();
			t.setEllipsize(TruncateAt.END);
			t.setTextSize(13);
			t.setPadding(3, 0, 3, 0);
			t.setGravity(Gravity.VERTICAL_GRAVITY_MASK);
			return t;
		}
	}

	final class PlainTextFactory implements ViewFactory{

		@Override
		public View makeView() {
			TextView t = new TextView(GameActivity.GAME_ACT);
			t.setSingleLine();
			t.setEllipsize(TruncateAt.END);
			t.setTextSize(13);
			t.setTextColor(color);
			t.setPadding(3, 0, 3, 0);
			t.setGravity(Gravity.VERTICAL_GRAVITY_MASK);
			return t;
		}
	}

	public void clear(){
		messages.clear();
	}

	public void setVisibility(int visibility){
		container.setVisibility(visibility);
	}

	/**
	 * The color goes on getNextView because TextSwitcher.setText writes into the next view and
	 * then switches to it. Colouring the current view would not affect the new text. Values of
	 * which other than 1 and 2 do nothing.
	 */
	public final void showText(int which, SpannableStringBuilder text, int color){
		switch (which){
		case 1:
			TextView v1 = (TextView) switcher1.getNextView();
			v1.setTextColor(color);
			switcher1.setText(text);
			break;
		case 2:
			TextView v2 = (TextView) switcher2.getNextView();
			v2.setTextColor(color);
			switcher2.setText(text);
			break;
		}
	}

	public final void showText(int which, String text, int color){
		switch (which){
		case 1:
			TextView v1 = (TextView) switcher1.getNextView();
			v1.setTextColor(color);
			switcher1.setText(text);
			break;
		case 2:
			TextView v2 = (TextView) switcher2.getNextView();
			v2.setTextColor(color);
			switcher2.setText(text);
			break;
		}
	}

	public MiniMessageBar(ViewGroup slot){
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		hasMessages = chatData.notices != null && !chatData.notices.isEmpty();
		container = slot;
		switcher1 = (TextSwitcher) slot.findViewById(R.id.chat_minimsg_1);
		switcher2 = (TextSwitcher) slot.findViewById(R.id.chat_minimsg_2);
		// Each switcher needs a factory before setText is called.
		switcher1.setFactory(new ColoredTextFactory());
		switcher1.setInAnimation(AnimationUtils.loadAnimation(GameActivity.GAME_ACT, android.R.anim.slide_in_left));
		switcher1.setOutAnimation(AnimationUtils.loadAnimation(GameActivity.GAME_ACT, android.R.anim.slide_out_right));
		switcher2.setFactory(new PlainTextFactory());
		switcher2.setInAnimation(AnimationUtils.loadAnimation(GameActivity.GAME_ACT, android.R.anim.slide_in_left));
		switcher2.setOutAnimation(AnimationUtils.loadAnimation(GameActivity.GAME_ACT, android.R.anim.slide_out_right));
		container.setOnClickListener(new ChatOpenListener(this));
	}

	public void addMessage(ChatMessage msg){
		messages.add(msg);
		// At most two messages are kept. For example, adding C to [A, B] gives [B, C].
		if (messages.size() > 2){
			messages.remove(0);
		}
		showLatest();
	}

	public final SpannableStringBuilder buildMessageText(ChatMessage msg){
		// The text is the sender's displayText, a colon, then the content.
		SpannableStringBuilder text = new SpannableStringBuilder(msg.displayText + ":");
		text.append(msg.content);
		return text;
	}

	public void refresh(){
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		hasMessages = chatData.notices != null && !chatData.notices.isEmpty();
		if (hasMessages){
			showText(1, chatData.notices.get(0).text, color);
			if (chatData.notices.size() > 1){
				SecondClock.getInstance().putObserver(EventCodes.CODE_23, this);
			}
		}else{
			SecondClock.getInstance().deleteObserver(this);
			switcher1.setText("");
		}
	}

	public void reset(){
		switcher2.setText("");
		if(!hasMessages){
			switcher1.setText("");
		}
		refresh();
	}

	// 显示最新的一条
	public void showLatest(){
		if (messages.size() > 0){
			if (!hasMessages && messages.size() > 1){
				ChatMessage last1, last2;
				last1 = messages.get(messages.size() - 1);
				showText(2, buildMessageText(last1), last1.textColor);
				last2 = messages.get(messages.size() - 2);
				showText(1, buildMessageText(last2), last2.textColor);
			}else{
				ChatMessage latest;
				latest = messages.get(messages.size() - 1);
				showText(2, buildMessageText(latest), latest.textColor);
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		ChatData chatData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
		if (chatData.notices != null && !chatData.notices.isEmpty()){
			tickCount++;
			// Wraps to notice 0 after the last notice. The catch also resets the index if the list
			// shrank between the size check and get.
			if (tickCount > 5){
				tickCount = 0;
				msgIndex++;
				if (msgIndex >= chatData.notices.size()){
					msgIndex = 0;
				}
				try{
					showText(1, chatData.notices.get(msgIndex).text, color);
				}catch(Exception e){
					msgIndex = 0;
				}
			}
		}else{
			// Once the notices are gone, showLatest may use both lines.
			hasMessages = false;
		}
	}
}

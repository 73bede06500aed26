/*
 * Builds a PopupWindow holding a grid of emotes for a ChatPanel. The constructor reads the shared
 * EmoticonsData (6020) and attaches EmojiAdapter to the grid. It then makes the window dismiss on
 * outside touches through DismissOnTouchListener. show places the window through the panel. Each
 * cell's EmoteClickListener sends the emote through the same panel and closes the window, reaching
 * both through the static getters.
 */
package app.chat.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.chat.Emote;
import app.command.chat.EmoticonsData;
import app.ui.util.ScreenMetrics;

public class EmojiPopup {
	
	public PopupWindow popup;
	public GridView grid;
	public ChatPanel chatScreen;

	public EmoticonsData emojiData;
	
	public class EmojiAdapter extends BaseAdapter{

		public final EmojiPopup outer = EmojiPopup.this;

		@Override
		public int getCount() {
			// The count comes from emoteCount rather than from emotes, so it must not exceed the
			// size of emotes, or get(position) fails.
			return emojiData.emoteCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EmojiViewHolder holder;
			if (convertView == null){
				convertView = View.inflate(GameActivity.GAME_ACT, R.layout.emoji_item, null);
				holder = new EmojiViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.emoji_view);
				convertView.setTag(holder);
			}else{
				holder = (EmojiViewHolder) convertView.getTag();
			}
			Emote item = emojiData.emotes.get(position);
			// The cell image is loaded by emote id from the emotion image category.
			ImageLoader.displayImage(item.id, ImageCategory.emotion, holder.image);
			// The listener sits on the image, not the cell view, and is rebuilt on every bind so
			// recycled cells send the emote for their current position.
			holder.image.setOnClickListener(new EmoteClickListener(this, item));
			return convertView;
		}

		class EmojiViewHolder{
			public ImageView image;
		}
	}

	public EmojiPopup(Context context, ChatPanel panel){
		this.chatScreen = panel;
		emojiData = (EmoticonsData) GameProtocolUtil.getInstance().createProtocol(6020);
		View contents = View.inflate(context, R.layout.chat_emoji_popup_layout, null);
		grid = (GridView) contents.findViewById(R.id.chat_emoji_grid);
		grid.setAdapter(new EmojiAdapter());
		popup = new PopupWindow(contents, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		// A fully transparent background drawable, paired with the outside-touch settings above.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setTouchInterceptor(new DismissOnTouchListener(this));
	}
	
	public void show(){
		// Anchored bottom-right and offset by 15% of the screen width and 20% of the height. On a
		// 1280×720 screen that gives offsets of 192 and 144.
		chatScreen.showPopupAt(popup, Gravity.BOTTOM | Gravity.RIGHT,
				(int) (ScreenMetrics.width * 0.15), (int) (ScreenMetrics.height * 0.2));
	}

	public static PopupWindow getPopup(EmojiPopup emojiPopup) {
		return emojiPopup.popup;
	}

	public static EmoticonsData getEmojiData(EmojiPopup emojiPopup) {
		return emojiPopup.emojiData;
	}

	public static ChatPanel getChatScreen(EmojiPopup emojiPopup) {
		return emojiPopup.chatScreen;
	}
}

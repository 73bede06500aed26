/*
 * Describes the chat menu tabs as parallel static arrays, one element per tab, with the title,
 * type, description, level and icon resource of a tab at the same index; getTabCount counts tabs
 * by titleIds alone.
 */
package app.chat.config;

import android.content.Context;

import com.belleria.war2victorylib.R;

/**
 * 聊天菜单配置
 */
public class ChatMenuConfig {

	public final Context context;
	public static final int[] titleIds = new int[] { R.string.S10266 };
	public static final int[] typeIds = new int[] { 0 };
	public static final int[] descIds = new int[] { R.string.nv01s683 };
	public static final int[] levelIds = new int[] { -1 };
	public static final int[] iconIds = new int[] { R.drawable.button_selector_see_detail };

	public ChatMenuConfig(Context context) {
		this.context = context;
	}

	public int getTabCount() {
		return titleIds.length;
	}
}

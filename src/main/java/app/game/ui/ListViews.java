/*
 * Builds game-styled ListView instances. Each one is inflated from a shared layout against the
 * static GameActivity context, which therefore has to be set before these calls. Background,
 * selector, cache hint and dividers are then made transparent, with 10 px gaps between rows.
 * createDefaultHelper just returns a new SimpleListView.
 */
package app.game.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.SimpleListView;

public class ListViews {

	/**
	 * 创建一个游戏列表列表. <br />
	 * <ul>
	 * <li>透明分隔线</li>
	 * <li>无默认选择条</li>
	 * <li>背景透明</li>
	 * <li>纵向渐隐边缘无效</li>
	 * </ul>
	 * 
	 * @return 新的列表视图
	 */
	@Deprecated
	public static ListView createGameList() {
		ContextThemeWrapper act = GameActivity.GAME_ACT;
		ListView list = (ListView) View.inflate(act, R.layout.game_list_layout,
				null);
		list.setBackgroundColor(act.getResources().getColor(R.color.none));
		// A zero cache hint stops the list from drawing an opaque colour behind rows while
		// scrolling, which would cover the transparent background.
		list.setCacheColorHint(0);
		list.setSelector(new ColorDrawable(0));
		list.setVerticalFadingEdgeEnabled(false);
		list.setDivider(new ColorDrawable(0));
		// A transparent divider of height 10 acts as spacing between rows.
		list.setDividerHeight(10);
		list.setScrollbarFadingEnabled(false);

		return list;
	}

	/**
	 * 创建一个游戏列表列表. <br />
	 * <ul>
	 * <li>透明分隔线</li>
	 * <li>无默认选择条</li>
	 * <li>背景透明</li>
	 * <li>纵向渐隐边缘无效</li>
	 * <li>关联适配器</li>
	 * <li>纵向滚动条无效</li>
	 * </ul>
	 * 
	 * @param adapter
	 *            列表适配器
	 * 
	 * @return 新的列表视图
	 */
	public static ListView createGameList(ListAdapter adapter) {
		ContextThemeWrapper act = GameActivity.GAME_ACT;
		ListView list = (ListView) View.inflate(act, R.layout.game_list_layout,
				null);
		list.setBackgroundColor(act.getResources().getColor(R.color.none));
		list.setCacheColorHint(0);
		list.setSelector(new ColorDrawable(0));
		list.setVerticalFadingEdgeEnabled(false);
		// Only this overload turns off the vertical scrollbar; the deprecated one leaves the
		// layout's setting.
		list.setAdapter(adapter);
		list.setVerticalScrollBarEnabled(false);
		list.setDivider(new ColorDrawable(0));
		list.setDividerHeight(10);
		list.setScrollbarFadingEnabled(false);
		return list;

	}

	/**
	 * 创建一个默认的辅助控制器.
	 * 
	 * @return 列表辅助控制器
	 */
	public static SimpleListView createDefaultHelper() {
		return new SimpleListView();
	}
}

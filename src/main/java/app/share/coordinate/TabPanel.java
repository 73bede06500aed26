/*
 * Builds a large, closable panel of tabs, each a BaseWindow, shown as a vertical strip of icons
 * beside a pager of contents. Tabs are added with setSize before build. build inflates the layout,
 * gives the tab list to the pager adapter, adds one icon per tab with a TabClickListener, then
 * selects initialIndex. A selectTab call made before build only records the index, because
 * contentPager is still null. Two arrow tips are toggled by TabScrollListener during scrolling,
 * and once by TabScrollRunnable 200 ms after build.
 */
package app.share.coordinate;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import alert.AlertPanel;
import app.ui.window.BaseWindow;
import com.belleria.framework.view.GameVerticalScrollView;
import com.belleria.war2victory.game.ui.window.GameWindowTabViewPager;
import com.belleria.war2victory.game.ui.window.GameWindowTabViewPagerAdapter;
import com.belleria.war2victorylib.R;
import app.layout.LayoutConfig;

import java.util.ArrayList;

public class TabPanel extends AlertPanel {

	public final ArrayList<BaseWindow> tabs = new ArrayList<BaseWindow>();
	/**
	 * -1 means no tab is selected yet; selectTab and updateTabState both test for it.
	 */
	public int selectedIndex = -1;
	public int initialIndex = 0;
	
	public GameWindowTabViewPagerAdapter pagerAdapter;
	public GameVerticalScrollView scrollView;
	public LinearLayout tabWidgetLayout;
	public GameWindowTabViewPager contentPager;
	
	public ImageView leftTip;
	public ImageView rightTip;
	
	public Animation tipAnimation;

	public TabPanel() {
		this.size = Size.Large;
		leftAlignTitle = true;
		showCloseButton = true;
		setTitle(activity.getResources().getString(R.string.nv01s782));
	}
	
	public BaseWindow getTab(int idx) {
		return tabs.get(idx);
	}

	
	/**
	 * Registers a tab. Null is ignored; otherwise the panel becomes the tab's action handler and
	 * the tab is appended, so its index is its insertion order.
	 */
	public void setSize(BaseWindow tab) {
		if (tab != null) {
			tab.setActionHandler(this);
			tabs.add(tab);
		}
	}
	
	/**
	 * 选择指定索引位置的选项卡。
	 */
	public void selectTab(int newSelectedIndex) {
		if (contentPager == null) {
			initialIndex = newSelectedIndex;
			return;
		}

		// Re-selecting the current tab returns early, so onShow is not repeated.
		if (newSelectedIndex == selectedIndex) {
			return;
		}
		// Styling runs while selectedIndex still holds the old index, so the old tab can be
		// unfocused first.
		updateTabState(newSelectedIndex);
		BaseWindow oldTab = selectedIndex >= 0 ? getTab(selectedIndex) : null;
		// selectedIndex is assigned inside this call, after oldTab has been read from the previous
		// value.
		BaseWindow newTab = getTab(selectedIndex = newSelectedIndex);

		// The old tab is switched out before the new one is shown. The pager then moves without
		// smooth scrolling.
		if (oldTab != null) {
			oldTab.onSwitchOut();
		}
		newTab.onShow();
		contentPager.setCurrentItem(selectedIndex, false);
	}
	
	/**
	 * 更新选项卡样式
	 */
	public void updateTabState(int newSelectedIndex) {
		if (selectedIndex != -1) {// 以前有选中项
			tabs.get(selectedIndex).setFocused(false);
		}
		tabs.get(newSelectedIndex).setFocused(true);
	}
	
	
	public void build() {
		contentView = View.inflate(activity, R.layout.chat_tabhost_layout_vertical, null);
		pagerAdapter = new GameWindowTabViewPagerAdapter(tabs);
		scrollView = (GameVerticalScrollView) contentView.findViewById(R.id.tab_scrollview);
		tabWidgetLayout = (LinearLayout) contentView.findViewById(R.id.tab_widget_layout);// 放选项卡图标的地方
		contentPager = (GameWindowTabViewPager) contentView.findViewById(R.id.tab_content);
		contentPager.setAdapter(pagerAdapter);
		
		leftTip = (ImageView) contentView.findViewById(R.id.tab_top_tip_left);
		rightTip = (ImageView) contentView.findViewById(R.id.tab_top_tip_right);
		tipAnimation = AnimationUtils.loadAnimation(activity, R.anim.tab_side_tip);
		scrollView.setOnScrollListner(new TabScrollListener(this));
		
		for (int i = 0, n = tabs.size(); i < n; i++) {
			BaseWindow tab = tabs.get(i);
			View tabView = tab.getTabView(true);
			// The results of these two calls are not used here.
			tab.getContentView();
			tab.getInnerView();
			tabWidgetLayout.addView(tabView, LayoutConfig.tabParams);
			// Each icon's listener captures its own loop index i.
			tabView.setOnClickListener(new TabClickListener(this, i));
		}
		// Applies the index stored by any earlier selectTab call. selectedIndex is still -1 on the
		// first build, so this selection is not skipped as a repeat.
		selectTab(initialIndex);
		
		// The tips are first set 200 ms later by TabScrollRunnable, not during build itself.
		new Handler().postDelayed(new TabScrollRunnable(this), 200L); // 延迟刷新两侧的提示箭头
	}
	
	/**
	 * Static accessors through which TabScrollListener and TabScrollRunnable reach the tip views,
	 * the animation and the scroll views.
	 */
	public static ImageView getLeftTip(TabPanel panel) {
		return panel.leftTip;
	}
	
	public static Animation getTipAnimation(TabPanel panel) {
		return panel.tipAnimation;
	}
	
	public static LinearLayout getTabWidgetLayout(TabPanel panel) {
		return panel.tabWidgetLayout;
	}
	
	public static GameVerticalScrollView getScrollView(TabPanel panel) {
		return panel.scrollView;
	}
	
	public static ImageView getRightTip(TabPanel panel) {
		return panel.rightTip;
	}
	
}

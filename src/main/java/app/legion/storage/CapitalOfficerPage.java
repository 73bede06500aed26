/*
 * Shows the unit entries of the protocol 14013 response as a pager page with pulling turned off.
 * Each row has a unit image, a name looked up for the current side, and a grouped count. The
 * adapter keeps the response object it gets from GameProtocolUtil when it is created, and
 * createContentView sets the pager's item count from it once. A later refresh goes through
 * refreshPager, so the pager must already exist.
 */
package app.legion.storage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.battle.line.UnitUtils;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;

/**
 * 军团兵力分页
 */
public class CapitalOfficerPage extends BaseWindow {

	/**
	 * Stays null until createContentView runs, so refreshPager (and therefore onRefresh) must not
	 * be called before the content view is built.
	 */
	public WSPullRefreshViewPager pager;

	public CapitalOfficerPage() {
		super(GameActivity.GAME_ACT, null);
		setTitleResource(R.string.S10144);
	}

	/**
     * 创建内部显示的视图。
     */
	@Override
	public View createInnerView() {
		return null;
	}

	/**
     * 隐藏窗口时发送
     */
	@Override
	public void onHide() {

	}

	/**
     * 关闭窗口时发送
     */
	@Override
	public void onClose() {

	}

	/**
     * 切出本窗口发送
     */
	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {
	}

	@Override
	public void onRefresh() {
		// Delegates to refreshPager so that window refreshes and direct callers go through the
		// same path.
		refreshPager();
	}

	public final void refreshPager() {
		pager.refresh();
		// 刷新当前列表
	}

	@Override
	public View createContentView() {
		// A new adapter is made each time the content view is built, so each build reads the 14013
		// response again through GameProtocolUtil.
		ArmyPageAdapter listViewAdapter = new ArmyPageAdapter();
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2,
				listViewAdapter);
		pager.setEmptyText(R.string.nv01s157);
		// The item count is taken once, here, from the armies list as it is now; entries added
		// later change getCount but not this stored count.
		pager.setItemCount(listViewAdapter.getCount());
		pager.setPullEnabled(false);
		return pager.getContentView();
	}

	class ArmyPageAdapter implements WSPullRefreshViewPager.PageAdapter {

		/**
		 * Obtained once when the adapter is constructed; getCount and getView both read this same
		 * object, so the rows and the count come from one response instance.
		 */
		public BuildingStatusResponse troopData = (BuildingStatusResponse) GameProtocolUtil
				.getInstance().createProtocol(14013);

		@Override
		public int getCount() {
			// Counts the rows as the size of the armies list; getView indexes the same list, so
			// every index below this count has an entry.
			return troopData.armies.size();
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ArmyPageViewHolder holder;
			// A recycled row already carries its holder in its tag, so the layout is inflated and
			// its child views are looked up only for a new row.
			if (convertView == null) {
				LayoutInflater inflator = LayoutInflater
                        .from(GameActivity.GAME_ACT);
				convertView = inflator
                        .inflate(
                                R.layout.cityinfo_list_item_army_and_city_defense,
                                null);
				holder = new ArmyPageViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.cityinfo_list_image_army);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.cityinfo_list_army_name);
				holder.countView = (TextView) convertView
						.findViewById(R.id.cityinfo_list_army_num);
				convertView.setTag(holder);
			} else {
				holder = (ArmyPageViewHolder) convertView.getTag();
			}
			BuildingStatusResponse.ArmyEntry citm = troopData.armies.get(index);
			// The same side value feeds both the image key and the cached-name lookup, so a row's
			// picture and label refer to the same unit type for the same side.
			int version = AppConfig.side;
			ImageLoader.displayImage(UnitUtils.keyOf(citm.unitType, version),
                    ImageCategory.army, holder.icon);
			holder.nameView.setText(GameDataStore.getCachedName(version,
                    citm.unitType));
			// Shows the count with an "x" in front, so a count is shown as "x" followed by
			// UiHelper's grouped form of the number.
			holder.countView.setText("x" + UiHelper.formatGroupedNumber(citm
                    .count));
			return convertView;
		}

		class ArmyPageViewHolder {
			public ImageView icon;
			public TextView nameView;
			public TextView countView;
		}
	}

}

/*
 * Lists the player's cities in a paging view that cannot be pulled. The constructor reads status 1
 * and the level of the slot with type 20 at position 24 from protocol 1024. createContentView then
 * builds a CityListAdapter over protocol 2001 and sizes the pager to its city count. Each row
 * shows the city's population against a capacity derived from that level and status. Each row's
 * enter button and the row itself pass the entry to SwitchCityClickListener and
 * OpenCityClickListener.
 */
package app.city.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.player.FormationSet;
import app.command.player.OfficerSlot;
import app.game.message.StatusEntry;
import app.game.message.StatusManager;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

public class CityListPage extends BaseWindow {
	/**
	 * The level comes from the matching slot in protocol 1024 and stays 0 when no slot matches,
	 * which gives a capacity of 2 or 4.
	 */
	public int buildingLevel;
	public StatusEntry cityData;
	public WSPullRefreshViewPager cityPager;

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Reads the city list once when it is built, so rows show that snapshot for as long as this
	 * adapter lives.
	 */
	class CityListAdapter implements WSPullRefreshViewPager.PageAdapter {
		// 供列表项的点击侦听器访问所属页面
		final CityListPage page = CityListPage.this;

		/**
		 * The row text views, in the order getView fills them: name, location, population,
		 * occupation, level, then current/max.
		 */
		public int[] subTextIds = new int[] {
				R.id.cityinfo_all_cities_sub_text0,
				R.id.cityinfo_all_cities_sub_text1,
				R.id.cityinfo_all_cities_sub_text2,
				R.id.cityinfo_all_cities_sub_text3,
				R.id.cityinfo_all_cities_sub_text4,
				R.id.cityinfo_all_cities_sub_text5};

		public CityInfo cityList;

		public CityListAdapter() {
			cityList = (CityInfo) GameProtocolUtil.getInstance()
					.createProtocol(2001);
		}

		@Override
		public int getCount() {
			// The count comes from cityCount, not from the size of cities; getView indexes cities
			// by position, so the two must agree.
			return cityList.cityCount;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CityViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.cityinfo_list_item_all_cities, null);

				holder = new CityViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.cityinfo_all_cities_sub_image);
				holder.colonialIcon = (ImageView) view.findViewById(R.id.colonial_icon);
				holder.subTexts = new TextView[subTextIds.length];
				for (int i = 0; i < subTextIds.length; i++) {
					holder.subTexts[i] = (TextView) view.findViewById(subTextIds[i]);
				}
				holder.enterButton = (Button) view.findViewById(R.id.btn_enter_city);
				holder.background = view.findViewById(R.id.bg_layout);

				view.setTag(holder);
			} else {
				holder = (CityViewHolder) view.getTag();
			}

			TargetEntry entry = cityList.cities.get(position);
			holder.subTexts[0].setText(entry.name);

			// Capacity is the building level plus 4 when status 1 is active, and plus 2 otherwise.
			// For level 3 that gives 7 or 5, so a population of 7 with the status active shows 7/7
			// in red.
			int capacity =
					cityData.isActive() ? buildingLevel + 4 : buildingLevel + 2;

			holder.subTexts[1].setText("[" + entry.getLocationText() + "]");

			if (capacity == entry.population) {
				holder.subTexts[2].setTextColor(activity.getResources().getColor(R.color.red));
			} else {
				holder.subTexts[2].setTextColor(activity.getResources().getColor(R.color.green));
			}
			holder.subTexts[2].setText(entry.population + "/" + capacity);

			if (1 == entry.occupied) {
				holder.subTexts[3].setText(R.string.nv01s286);
				holder.subTexts[3].setTextColor(activity.getResources().getColor(R.color.red));
			} else {
				holder.subTexts[3].setText(R.string.nv01s180);
				holder.subTexts[3].setTextColor(activity.getResources().getColor(R.color.green));
			}

			holder.subTexts[4].setText("" + entry.level);

			// The text turns red once current has reached max.
			if (entry.current >= entry.max) {
				holder.subTexts[5].setTextColor(activity.getResources().getColor(R.color.red));
			}
			holder.subTexts[5].setText(entry.current + "/" + entry.max);

			// The current city gets a disabled button with its own label and no new listener; any
			// other city's button switches to it.
			if (AppConfig.cityId == entry.id) {
				holder.enterButton.setEnabled(false);
				holder.enterButton.setText(activity.getString(R.string.S10776));
			} else {
				holder.enterButton.setEnabled(true);
				holder.enterButton.setText(activity.getString(R.string.S10006));

				holder.enterButton.setOnClickListener(new SwitchCityClickListener(this, entry));
			}
			ImageLoader.displayImage(
					entry.iconId, ImageCategory.cityicon, holder.icon);

			holder.colonialIcon.setVisibility(entry.colonial == 1 ? View.VISIBLE
					: View.GONE);

			// Tapping the row opens the detail panel for this entry.
			view.setOnClickListener(new OpenCityClickListener(this, entry));

			return view;
		}

		class CityViewHolder {
			public Button enterButton;
			public View background;
			public ImageView icon;
			public ImageView colonialIcon;
			public TextView[] subTexts;
		}
	}

	/**
	 * Reads status 1, then searches protocol 1024 for the first slot with type 20 at position 24
	 * and stops at that match.
	 */
	public CityListPage(int titleResId) {
		super(GameActivity.GAME_ACT);
		setTitleResource(titleResId);
		cityData = StatusManager.getInstance().getState(1);

		FormationSet buildingInfo = (FormationSet) GameProtocolUtil.getInstance()
				.createProtocol(1024);
		if (buildingInfo.count > 0) {
			for (int i = 0; i < buildingInfo.count; i++) {
				OfficerSlot building = buildingInfo.slots.get(i);
				if (20 == building.type
						&& 24 == building.position) {
					buildingLevel = building.level;
					break;
				}
			}
		}
	}

	@Override
	public View createContentView() {
		// The item count is taken from the adapter so the pager matches protocol 2001's cityCount,
		// and pull-to-refresh is turned off.
		CityListAdapter pageAdapter = new CityListAdapter();
		cityPager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 1,
				pageAdapter);
		cityPager.setItemCount(pageAdapter.getCount());
		cityPager.setPullEnabled(false);
		return cityPager.getContentView();
	}
}

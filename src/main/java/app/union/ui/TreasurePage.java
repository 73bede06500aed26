/*
 * Shows the items of the cached protocol object for id 5057 as a paged set of tiles, each of which
 * opens a use panel when tapped. TreasureAdapter takes the item list from that object when it is
 * built and on every reload, and WSPullRefreshViewPager asks it for the count and the views. Each
 * time the page is shown or refreshed, the pager is reset to page 0 and given the new item count.
 * Pulling is turned off, and an empty list shows a placeholder text.
 */
package app.union.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.List;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.item.ItemData;
import app.command.union.UnionDistributionInfo;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import ui.treasure.ItemViewHolder;

public class TreasurePage extends BaseWindow {
	public TreasureAdapter adapter;
	public WSPullRefreshViewPager pullPager;

	public TreasurePage(GameActivity activity) {
		super(activity);
		setTitleResource(R.string.nv01s751);
	}

	/**
	 * Static accessors through which TreasureClickListener reaches this page's activity and window
	 * frame.
	 */
	public static GameActivity activityOf(TreasurePage page) {
		return page.activity;
	}

	public static WindowFrame frameOf(TreasurePage page) {
		return page.frame;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	public void onShow() {
		refreshTreasures();
	}

	public void onHide() {

	}

	public void onClose() {

	}

	public void onSwitchOut() {

	}

	public void onRefresh() {
		refreshTreasures();
	}

	/**
	 * Needs createContentView to have run, since adapter and pullPager are created there. The
	 * count is set after the reload so the pager gets the new list size.
	 */
	public final void refreshTreasures() {
		adapter.reloadTreasures();
		pullPager.setCurrentPage(0);
		pullPager.setItemCount(this.adapter.getCount());
	}

	@Override
	public View getTabView(boolean selected) {
		View v = super.getTabView(selected);
		UnionDistributionInfo armyListResponse = (UnionDistributionInfo) GameProtocolUtil
				.getInstance().createProtocol(5057);
		// This method only ever turns the right icon on, when the list has at least one item.
		if (armyListResponse.items.size() > 0)
			setRightIconVisible(true);
		return v;
	}

	@Override
	public View createContentView() {
		adapter = new TreasureAdapter();
		pullPager = new WSPullRefreshViewPager(GameActivity.GAME_ACT,
				2, adapter);
		pullPager.setEmptyText(R.string.S10906);
		pullPager.setPullEnabled(false);
		pullPager.setItemCount(adapter.getCount());
		return pullPager.getContentView();
	}

	class TreasureAdapter implements WSPullRefreshViewPager.PageAdapter {
		public List<ItemData> treasures;
		public Context context = GameActivity.GAME_ACT;
		final TreasurePage page = TreasurePage.this;

		public TreasureAdapter() {
			reloadTreasures();
		}

		public void reloadTreasures() {
			UnionDistributionInfo armyListResponse = (UnionDistributionInfo) GameProtocolUtil
					.getInstance().createProtocol(5057);
			this.treasures = armyListResponse.items;
		}

		@Override
		public int getCount() {
			if (this.treasures != null)
				return this.treasures.size();
			else
				return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder viewHolder;
			// Row views are recycled: the holder with the name, count and icon views is built once
			// per view and kept in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.treasure_item, null);
				viewHolder = new ItemViewHolder(convertView);
				viewHolder.nameViews[0] = (TextView) convertView
						.findViewById(R.id.treasure_item_name);
				viewHolder.nameViews[1] = (TextView) convertView
						.findViewById(R.id.treasure_item_count);
				viewHolder.iconViews[0] = (ImageView) convertView
						.findViewById(R.id.treasure_item_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}

			ItemData item = this.treasures.get(position);
			viewHolder.nameViews[0].setText(item.name);
			// The count is grouped by UiHelper and prefixed with x.
			viewHolder.nameViews[1].setText("x"
					+ UiHelper.formatGroupedNumber(item.count));

			ImageLoader.displayImage(item.iconUrl,
					ImageCategory.cimelia, viewHolder.iconViews[0]);

			// A new listener is set on every bind so a recycled view opens the item it now shows,
			// not the one it showed before.
			convertView.setOnClickListener(new TreasureClickListener(
					TreasureAdapter.this, item));
			return convertView;
		}
	}
}

/*
 * Lists each entry of a TechInfo's levels, one row per entry, and shows that TechInfo's
 * contribution value in a bottom bar. The adapter reads techInfo on every call instead of copying
 * it. onRefresh therefore only has to notify the adapter and rewrite the contribution to show
 * changes made to the same object elsewhere. Tapping a row opens a TechDetailPage for that
 * position through TechItemClickListener.
 */
package ui.alliancetech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.tech.TechInfo;
import app.game.ui.ListViews;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

public class TechListPage extends BaseWindow {

	/* 显示军团贡献度 */
	private TextView contributionText;
	private TextView titleText;

	/* 科技列表 */
	private SimpleListView listView; // 列表容器
	private final TechInfo techInfo; // 存放科技信息的model
	private TechListAdapter listAdapter; // ListView适配器

	public TechListPage(Context context, TechInfo techInfo) {
		super(GameActivity.GAME_ACT, null);
		this.techInfo = techInfo;
		this.setTitleResource(R.string.S09747);
	}

	@Override
	public View createInnerView() {
		RelativeLayout bottomView = (RelativeLayout) View.inflate(this.activity, R.layout.layout_alliance_science_tech_bottom, null);
		this.titleText = (TextView) bottomView.findViewById(R.id.alliance_tech_bottom_contribution_label_txt);
		this.contributionText = (TextView) bottomView.findViewById(R.id.alliance_tech_bottom_contribution_label);
		// Fills in the text now that both views exist; onRefresh runs the same method again.
		refreshContribution();
		return bottomView;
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
		// Can run before createContentView, when there is no adapter or list yet; the contribution
		// views are checked for null inside refreshContribution.
		if (this.listAdapter != null) {
			this.listAdapter.notifyDataSetChanged();
			this.listView.updateEmptyState();
		}
		refreshContribution();
	}

	private void refreshContribution() {
		if ((this.contributionText != null) && (this.titleText != null)) {
			this.titleText.setText(this.activity.getString(R.string.nv01s624));
			// Appending to an empty string turns the value into text, so a contribution of 120
			// shows as 120.
			this.contributionText.setText(this.techInfo.contribution + "");
		}
	}

	@Override
	public View createContentView() {
		this.listView = ListViews.createDefaultHelper();
		this.listAdapter = new TechListAdapter();
		// Row positions are indexes in techInfo.levels, which TechItemClickListener relies on.
		this.listView.setAdapter(this.listAdapter).setOnItemClickListener(new TechItemClickListener(this));

		return this.listView.getRootView();
	}

	/**
	 * TechListAdapter for displaying simple contents;
	 */
	class TechListAdapter extends BaseAdapter {
		/**
		 * Format string filled with each row's count in getView.
		 */
		private final String countFormat;// level Num

		public TechListAdapter() {
			this.countFormat = TechListPage.getActivity(TechListPage.this).getString(R.string.S10701);
		}

		@Override
		public int getCount() {
			return TechListPage.getTechInfo(TechListPage.this).levels.size();
		}

		@Override
		public Object getItem(int position) {
			return TechListPage.getTechInfo(TechListPage.this).levels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its cached holder; only new rows are inflated and cached.
			ItemHolder itemHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(TechListPage.getActivity(TechListPage.this)).inflate(R.layout.layout_alliance_science_tech_item, null);
				itemHolder = new ItemHolder();
				itemHolder.icon = (ImageView) convertView.findViewById(R.id.alliance_tech_item_icon);
				itemHolder.nameText = (TextView) convertView.findViewById(R.id.alliance_tech_item_name);
				itemHolder.levelValueText = (TextView) convertView.findViewById(R.id.alliance_tech_item_level_value);
				itemHolder.levelProgressText = (TextView) convertView.findViewById(R.id.alliance_tech_item_level_progress);
				itemHolder.descText = (TextView) convertView.findViewById(R.id.alliance_tech_item_des);
				itemHolder.lockIcon = (ImageView) convertView.findViewById(R.id.alliance_tech_item_icon_lock);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}

			TechInfo.Level levelBean = TechListPage.getTechInfo(TechListPage.this).levels.get(position);
			// Clears any picture left from the row this view showed before, then the loader is
			// asked for this entry's key.
			itemHolder.icon.setImageResource(R.drawable.net_img_default);
			ImageLoader.displayImage(levelBean.key, ImageCategory.alliancetech, itemHolder.icon);
			// The lock icon shows for any locked value other than 0.
			itemHolder.lockIcon.setVisibility(levelBean.locked == 0 ? View.GONE : View.VISIBLE);
			itemHolder.nameText.setText(levelBean.name);
			itemHolder.levelValueText.setText(String.format(this.countFormat, levelBean.count));
			String levelProcess = TechListPage.getActivity(TechListPage.this).getString(R.string.S09641, levelBean.level, levelBean.maxLevel);
			itemHolder.levelProgressText.setText(levelProcess);
			itemHolder.descText.setText(levelBean.curDes);
			// Even positions get bg_selector_list_item and odd ones the dark variant, so row 0 and
			// row 1 differ.
			convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
			return convertView;

		}

		/**
		 * Child views of a row, cached in its tag so that findViewById runs only once per inflated
		 * row.
		 */
		class ItemHolder {
			ImageView icon;// 科技icon
			TextView nameText;// 科技名称
			TextView levelValueText;// 已研究次数当前等级/最高可研究等级
			TextView levelProgressText;// 等级显示x/y
			TextView descText;// 描述
			ImageView lockIcon;// 是否显示锁icon
		}
	}

	/**
	 * These static accessors let the adapter and TechItemClickListener read a page's private
	 * fields.
	 */
	static TechInfo getTechInfo(TechListPage techListPage) {
		return techListPage.techInfo;
	}

	static GameActivity getActivity(TechListPage techListPage) {
		return techListPage.activity;
	}
}

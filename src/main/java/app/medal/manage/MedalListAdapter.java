/*
 * List adapter for a player's medals, with a header row at position 0 followed by one row per
 * MedalItem. The list, the counts and the header progress values are read from the object that
 * createProtocol(12012) returns. The header shows progress and the adorn button; each item row
 * shows icon, name, requirement and stats, with an action button. readOnly hides all action
 * buttons. Equip, list reload and the medal-page request go through GameProtocolUtil, and the
 * result handlers reach back into the adapter through its static accessors.
 */
package app.medal.manage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.List;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.MedalEquipRequest;
import app.command.treasure.MedalItem;
import app.command.treasure.MedalListResponse;
import app.command.treasure.MedalStat;
import app.client.widget.bar.ProgressBarView;

public class MedalListAdapter extends BaseAdapter {
	public Context context;

	/**
	 * Player whose medals are shown; sent with equip, reload and wear requests.
	 */
	public long playerId;

	/**
	 * Counts cached by loadMedalData and shown as "owned/total" text in the header.
	 */
	public int ownedCount;

	public int totalCount;

	/**
	 * Rows after the header; null is treated as an empty list by the adapter methods.
	 */
	public List<MedalItem> medalItems;

	/**
	 * Header view for position 0. It is inflated once and rebound each time that row is drawn.
	 */
	public View emptyView;

	/**
	 * Page that MedalEquipResultHandler refreshes after a successful equip and that
	 * MedalPanelOpenHandler passes to the new MedalPage.
	 */
	public MedalManagePage medalSource;

	/**
	 * When true, the adorn button and every row action button are made invisible.
	 */
	public boolean readOnly;

	public MedalListAdapter(long id, MedalManagePage source, boolean isLock) {
		context = GameActivity.GAME_ACT;
		playerId = id;
		this.medalSource = source;
		readOnly = isLock;
		// The header is created before the data is loaded. getView needs emptyView both for row 0
		// and for the id check on recycled rows.
		createEmptyView();
		loadMedalData();
	}

	/**
	 * Static accessors used by the result handlers to reach the adapter's source, player id and
	 * reload request.
	 */
	public static MedalManagePage getMedalSource(MedalListAdapter adapter) {
		return adapter.medalSource;
	}

	public static void chainUnequipRequest(MedalListAdapter adapter,
			CommandListener next) {
		adapter.sendUnequipRequest(next);
	}

	public static long getPlayerId(MedalListAdapter adapter) {
		return adapter.playerId;
	}

	/**
	 * Inflates one medal row and caches its child views in a MedalItemHolder tag, so getView
	 * avoids repeated lookups.
	 */
	public final View createItemView() {
		View vItem = View.inflate(context, R.layout.officer_medal_item, null);

		MedalItemHolder holder = new MedalItemHolder();

		holder.iconView = (ImageView) vItem.findViewById(R.id.medalicon);

		holder.nameView = (TextView) vItem.findViewById(R.id.medalname);

		holder.requiredView = (TextView) vItem.findViewById(R.id.medalitem_required);

		holder.descNameView = (TextView) vItem
				.findViewById(R.id.medaldesc_name);

		holder.descValueView = (TextView) vItem
				.findViewById(R.id.medaldesc_value);
		holder.actionButton = (ImageView) vItem.findViewById(R.id.wearbtn);
		vItem.setTag(holder);
		return vItem;
	}

	/**
	 * Shows loading, fills the 12004 protocol with player and medal ids, and sends it.
	 * MedalEquipResultHandler then reloads the list or shows the error.
	 */
	public void equipMedal(long itemId) {
		GameActivity.GAME_ACT.showLoading();
		int commandId = 12004;
		MedalEquipRequest request = (MedalEquipRequest) GameProtocolUtil
				.getInstance().createProtocol(commandId);
		request.setEquipParams(playerId, itemId);
		GameProtocolUtil.getInstance().sendRequest(
				new MedalEquipResultHandler(this), new int[] { request.commandId });
	}

	/**
	 * Despite its name, this reloads the list: it re-sends the 12012 query with tab type 2 for the
	 * current page through MedalRequester, and the reply goes to next.
	 */
	public final void sendUnequipRequest(CommandListener next) {
		int commandId = 12012;
		MedalListResponse request = (MedalListResponse) GameProtocolUtil
				.getInstance().createProtocol(commandId);
		MedalRequester.sendMedalRequest((byte) 2, playerId,
				request.currentPage, next);
	}

	public final void createEmptyView() {
		emptyView = View.inflate(context, R.layout.empty_medal_layout, null);
	}

	/**
	 * Rebinds the header each time row 0 is drawn. The bar uses the protocol's live totals, while
	 * the text uses the counts cached by loadMedalData.
	 */
	public final void bindHeaderView() {
		LinearLayout parent = (LinearLayout) emptyView
				.findViewById(R.id.medal_bar_layout);
		// Old bars must be removed first; otherwise every redraw of row 0 would add another bar.
		parent.removeAllViews();
		int commandId = 12012;
		MedalListResponse request = (MedalListResponse) GameProtocolUtil
				.getInstance().createProtocol(commandId);
		ProgressBarView barView = new ProgressBarView(context);
		barView.setMaxValue(request.getTotalCount());
		barView.setValue(request.getOwnedCount());
		parent.addView(barView.getView());

		TextView medalNumber = (TextView) emptyView
				.findViewById(R.id.medalitem_info);
		medalNumber.setText(ownedCount + "/" + totalCount);
		ImageView adornButton = (ImageView) emptyView.findViewById(R.id.adorn);
		adornButton.setOnClickListener(new AdornClickListener(this));
		adornButton.setVisibility(readOnly ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Requests the list with filter type 41 for this player. MedalPanelOpenHandler opens a
	 * MedalPage when the reply succeeds.
	 */
	public void wearMedal() {
		GameActivity.GAME_ACT.showLoading();
		int commandId = 12012;
		MedalListResponse request = (MedalListResponse) GameProtocolUtil
				.getInstance().createProtocol(commandId);
		request.setFilteredQuery((byte) 1, playerId, 1, "", -1, -1,
				(byte) 41);
		GameProtocolUtil.getInstance().sendRequest(
				new MedalPanelOpenHandler(this), new int[] { request.commandId });
	}

	/**
	 * Copies totals and the item list from the 12012 protocol object. It runs only from the
	 * constructor, so later replies need a new adapter or another call.
	 */
	public void loadMedalData() {
		int commandId = 12012;
		MedalListResponse request = (MedalListResponse) GameProtocolUtil
				.getInstance().createProtocol(commandId);
		totalCount = request.getTotalCount();
		ownedCount = request.getOwnedCount();
		medalItems = request.getMedalItems();
	}

	@Override
	public int getCount() {
		// The header row always counts. For example, 3 medals give 4 rows, and a null list gives
		// 1.
		return medalItems != null ? medalItems.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header, which has no item, so it returns null. Row n maps to
		// medalItems[n-1].
		return position == 0 || medalItems == null ? null : medalItems
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position == 0 || medalItems == null ? 0 : medalItems.get(
				position - 1).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The single header view is returned for row 0 and is never recycled as an item row.
		if (position == 0) {
			bindHeaderView();
			return emptyView;
		}

		View itemView = convertView;

		// A fresh row is inflated when there is none to reuse or the recycled view has the
		// header's id. This keeps the holder cast below from getting a view without a
		// MedalItemHolder tag.
		if (itemView == null || itemView.getId() == emptyView.getId()) {
			itemView = createItemView();
		}
		MedalItemHolder holder = (MedalItemHolder) itemView.getTag();
		MedalItem item = medalItems.get(position - 1);
		ImageLoader.displayById((int) item.iconId, ImageCategory.cimelia, holder.iconView);
		holder.nameView.setText(item.name);
		TextUtil.applyQualityColor(holder.nameView, item.quality);
		holder.requiredView.setText(context.getString(R.string.medalitemrequired) + item.requirement);

		StringBuilder sbName = new StringBuilder();
		StringBuilder sbValue = new StringBuilder();
		// Stat names and values go in two parallel columns, joined by newlines with none after the
		// last. For example, stats A+5 and B+3 give "A\nB" and "+5\n+3".
		int descCount = item.statCount;
		MedalStat statItem;
		for (int i = 0; i < descCount; i++) {
			statItem = item.stats.get(i);
			sbName.append(statItem.name);
			sbValue.append("+"+statItem.value);
			if (i < descCount - 1) {
				sbName.append("\n");
				sbValue.append("\n");
			}
		}
		holder.descNameView.setText(sbName.toString());
		holder.descValueView.setText(sbValue.toString());

		holder.actionButton
				.setBackgroundResource(R.drawable.button_selector_cancel_equip);
		// A new listener is set on every bind, so a recycled row acts on its current item, not the
		// one it showed before.
		holder.actionButton.setOnClickListener(new MedalItemClickListener(this,
				item));
		if (readOnly)
			holder.actionButton.setVisibility(View.INVISIBLE);
		else
			holder.actionButton.setVisibility(View.VISIBLE);
		return itemView;
	}

	/**
	 * Child views of one medal row, stored as the row's tag by createItemView.
	 */
	private class MedalItemHolder {

		public ImageView iconView;

		public TextView nameView;

		public TextView requiredView;

		public TextView descNameView;

		public TextView descValueView;

		public ImageView actionButton;
	}
}

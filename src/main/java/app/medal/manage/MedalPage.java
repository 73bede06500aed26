/*
 * Shows one page of medals from the protocol-12012 MedalListResponse in a pull-to-refresh list,
 * with a bottom page bar, three bottom buttons and a sort popup. onRefresh reloads the adapter's
 * items from medalData, then sets the pull directions and page bar from its currentPage and
 * totalPage. Sort and list calls hand their options to medalData. When a 12012 reply reaches
 * onCmmandFinished, the page refreshes the same way and hides the loading overlay. Each row's wear
 * button sends protocol 12003 through the adapter.
 */
package app.medal.manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.List;

import app.ui.PullListView;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.MedalListResponse;
import app.command.treasure.MedalStat;
import app.command.treasure.MedalItem;
import app.command.treasure.MedalWearCommand;
import app.ui.window.BaseWindow;
import app.ui.anim.PageBottomBar;

public class MedalPage extends BaseWindow implements CommandListener {
	/**
	 * Parent window; its tab host is handed to the superclass.
	 */
	public MedalManagePage manageWindow;
	public Button myTorvaNorButton;
	/**
	 * Filled by showSortPopup with eight icons, an ascending then a descending icon for each of
	 * four sort keys, in index order 0 to 7.
	 */
	public ImageView[] sortIcons;

	public PageBottomBar torvaNorList;
	/**
	 * The adapter's items, the pull mode and the page bar are all read from this response object.
	 */
	public MedalListResponse medalData;
	public PopupWindow sortPopup;
	public MedalListAdapter adapter;
	public PullListView pullRefresh;
	public View sortPopupView;
	public Button findByRankButton;
	public Button findByNameButton;
	public long medalId;

	public MedalPage(long medalId, MedalManagePage manageWindow) {
		super(GameActivity.GAME_ACT, manageWindow.getTabHost());
		medalData = (MedalListResponse) GameProtocolUtil.getInstance()
				.createProtocol(12012);
		this.manageWindow = manageWindow;
		this.medalId = medalId;

		setTitleResource(R.string.medal);
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {
	}

	@Override
	public View createInnerView() {
		torvaNorList = new PageBottomBar(activity);

		View content = View.inflate(activity, R.layout.army_group_bottom, null);
		myTorvaNorButton = (Button) content.findViewById(R.id.my_army_group_button);
		myTorvaNorButton.setText(R.string.nv01s906);
		findByRankButton = (Button) content.findViewById(R.id.find_by_rank);
		findByRankButton.setText(R.string.nv01s907);
		findByNameButton = (Button) content.findViewById(R.id.find_by_name);
		findByNameButton.setText(R.string.nv01s908);
		
		// 设置事件响应
		myTorvaNorButton.setOnClickListener(new PanelUpdateClickListener(this));
		findByRankButton.setOnClickListener(new MedalFilterOpenListener(this));
		findByNameButton.setOnClickListener(new DetailOpenClickListener(this));
		// pullRefresh is created in createContentView, so that method has to run before this one.
		pullRefresh.setOnRefreshListener(new PagingRefreshListener(this));
		torvaNorList.setOnPageChangeListener(new PageSelectListener(this));

		torvaNorList.setContentView(content);
		return torvaNorList.getRootView();
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		refreshAdapter();
		refreshPullState();
	}

	/**
	 * Builds a new popup view and window on each call. showPopupAt displays sortPopup, so this
	 * must be called before it.
	 */
	public void showSortPopup() {
		sortPopupView = View.inflate(activity, R.layout.sort_popup_view, null);
		sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow relies on a background drawable for outside-touch handling, hence the
		// transparent one; OutsideTouchDismissListener intercepts the touches.
		sortPopup.setOutsideTouchable(true);
		sortPopup.setTouchable(true);
		sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		sortPopup.setTouchInterceptor(new OutsideTouchDismissListener(this));

		sortIcons = new ImageView[8];
		sortIcons[0] = (ImageView) sortPopupView.findViewById(R.id.level_ascending);
		sortIcons[1] = (ImageView) sortPopupView.findViewById(R.id.level_descending);
		sortIcons[2] = (ImageView) sortPopupView.findViewById(R.id.effect_ascending);
		sortIcons[3] = (ImageView) sortPopupView.findViewById(R.id.effect_descending);
		sortIcons[4] = (ImageView) sortPopupView.findViewById(R.id.reset_ascending);
		sortIcons[5] = (ImageView) sortPopupView.findViewById(R.id.reset_descending);
		sortIcons[6] = (ImageView) sortPopupView.findViewById(R.id.time_ascending);
		sortIcons[7] = (ImageView) sortPopupView.findViewById(R.id.time_descending);
		sortIcons[0].setOnClickListener(new FilterOption10Listener(this));
		sortIcons[1].setOnClickListener(new FilterOption11Listener(this));
		sortIcons[2].setOnClickListener(new FilterOption20Listener(this));
		sortIcons[3].setOnClickListener(new FilterOption21Listener(this));
		sortIcons[4].setOnClickListener(new FilterOption30Listener(this));
		sortIcons[5].setOnClickListener(new FilterOption31Listener(this));
		sortIcons[6].setOnClickListener(new DismissLoadingClickListener(this));
		sortIcons[7].setOnClickListener(new DismissOfficerLoadingClickListener(this));
	}

	public void showPopupAt() {
		// Offsets come from the button size: a 90 by 40 px button gives x 60 and y 50 from the
		// bottom-center of the window the button belongs to.
		sortPopup.showAtLocation(myTorvaNorButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				myTorvaNorButton.getWidth() * 2 / 3, myTorvaNorButton.getHeight() + 10);
	}

	@Override
	public View createContentView() {
		adapter = new MedalListAdapter(medalId);
		pullRefresh = new PullListView();
		pullRefresh.setEmptyTextRes(R.string.nv01s126);

		pullRefresh.setDividerHeight(0);
		pullRefresh.setAdapter(adapter);
		pullRefresh.updateEmptyState();

		return pullRefresh.getRootView();
	}

	/**
	 * List adapter over medalData's items for one medalId; each row's wear button reaches
	 * wearMedal through CommandClickListener.
	 */
	public class MedalListAdapter extends BaseAdapter {

		public List<MedalItem> medals;
		public Context context = GameActivity.GAME_ACT;
		public long medalId;
		public MedalPage medalPage = MedalPage.this;

		private class ViewHolder {
			public ImageView icon;
			public TextView nameView;
			public TextView requiredView;
			public TextView descNameView;
			public ImageView wearButton;
			public TextView descValueView;
		}

		public MedalListAdapter(long medalId) {
			this.medalId = medalId;
			reloadMedals();
		}

		public void reloadMedals() {
			// Only swaps in the item list from medalData; nothing here notifies the list view.
			medals = medalData.getMedalItems();
		}

		/**
		 * Shows loading, then sends protocol 12003 with the adapter's own medalId first and the
		 * argument second; CommandResultListener receives the reply.
		 */
		public void wearMedal(long medalId) {
			GameActivity.GAME_ACT.showLoading();

			MedalWearCommand c = (MedalWearCommand) GameProtocolUtil.getInstance()
					.createProtocol(12003);
			c.setMedals(this.medalId, medalId);

			GameProtocolUtil.getInstance().sendRequest(new CommandResultListener(this), new int[]{c.commandId});
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows instead of failing.
			return medals != null ? medals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return medals != null ? medals.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return medals != null ? medals.get(position).id : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs once per
			// inflated row.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.officer_medal_item, null);

				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.medalicon);
				holder.nameView = (TextView) convertView.findViewById(R.id.medalname);
				holder.requiredView = (TextView) convertView.findViewById(R.id.medalitem_required);
				holder.descNameView = (TextView) convertView.findViewById(R.id.medaldesc_name);
				holder.descValueView = (TextView) convertView.findViewById(R.id.medaldesc_value);
				holder.wearButton = (ImageView) convertView.findViewById(R.id.wearbtn);
				holder.wearButton.setBackgroundResource(R.drawable.button_selector_use);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Unlike getCount, this assumes medals is non-null; ListView only calls getView for
			// positions below getCount.
			MedalItem currentMedal = medals.get(position);

			ImageLoader.displayById((int) currentMedal.iconId, ImageCategory.cimelia, holder.icon);
			holder.nameView.setText(currentMedal.name);
			TextUtil.applyQualityColor(holder.nameView, currentMedal.quality);
			holder.requiredView.setText(context.getString(R.string.medalitemrequired)
					+ currentMedal.requirement);

			StringBuilder builder = new StringBuilder();
			StringBuilder valueBuilder = new StringBuilder();
			// statCount, not stats.size(), bounds the loop, so stats must hold at least that many
			// entries. Newlines go only between entries: stats Attack 5 and Defense 3 give
			// "Attack\nDefense" and "+5\n+3", and a count of 0 leaves both texts empty.
			for (int i = 0; i < currentMedal.statCount; i++) {
				MedalStat effect = currentMedal.stats.get(i);
				builder.append(effect.name);
				valueBuilder.append("+" + effect.value);

				if (i < (currentMedal.statCount - 1)) {
					builder.append("\n");
					valueBuilder.append("\n");
				}
			}

			holder.descNameView.setText(builder.toString());
			holder.descValueView.setText(valueBuilder.toString());
			// A new listener is set on every bind, so a recycled row wears the medal it currently
			// shows.
			holder.wearButton.setOnClickListener(new CommandClickListener(this, currentMedal));

			return convertView;
		}

	}

	public void sortMedals(int isDemilit, int propertyId) {
		// Forwards the sort options to medalData. SortClickListener follows this call by sending
		// protocol 12012 with the panel as listener.
		medalData.requestSort((byte) 1, medalId, 1, isDemilit, propertyId);
	}

	public void setTitle2(String id) {
		// Passes id to medalData.requestList with the same leading arguments as sortMedals.
		medalData.requestList((byte) 1, medalId, 1, id);// find
	}

	public void refreshAdapter() {
		adapter.reloadMedals();
	}

	/**
	 * Pull directions follow the page position. Page 1 of 1, or 0 of 0, disables pulling; 1 of 3
	 * allows pulling from the end; 2 of 3 allows both ways; 3 of 3 allows only from the start. A
	 * page below 1 is treated like page 1.
	 */
	public final void refreshPullState() {
		pullRefresh.completeRefresh();
		pullRefresh.refresh();

		if (medalData.currentPage <= 1) {
			if (medalData.currentPage >= medalData.totalPage) {
				pullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}

		} else if (medalData.currentPage < medalData.totalPage) {
			pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		torvaNorList.setCurrentPage(medalData.currentPage);
		torvaNorList.setPageCount(medalData.totalPage);
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only 12012 replies are handled; any other command id falls through and does nothing.
		switch (command.commandId) {
			case 12012:
				onRefresh();
				activity.hidenLoading();
				break;
		}
	}
}

/*
 * Shows the city's technology upgrade queue in a one-page WSPullRefreshViewPager and keeps it in
 * step with a per-second clock. The list is read from the TechListPacket that createProtocol(4001)
 * returns. createContentView builds the adapter and pager and subscribes the window to SecondClock
 * under CODE_15, so it must run before update, onShow or onRefresh touch them. On each tick,
 * update drops items whose duration is zero or below. If any were dropped, it posts a
 * TechQueueRefreshTask one second later, which marks the window busy and sends command 17001.
 * onCmmandFinished then clears busy and sets pendingRefresh for the next tick.
 */
package app.ui.scientific;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.event.EventCodes;
import app.event.SecondClock;
import app.share.coordinate.AlertView;
import d.g.c.e.j.G.trade.CancelTradeAction;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import game.protocol.tech.TechItem;
import game.protocol.tech.TechListPacket;

import java.util.Observable;
import java.util.Observer;

/**
 * @category 科技进度推送窗口
 */
public class CreatingTechWindow extends BaseWindow implements CommandListener, Observer {
	public final TechMainWindow parentScene;

	public final TechListPacket techQueue;
	public final SecondClock stateObservable;

	/**
	 * getView only ever writes key 0, so this holds the row bound most recently.
	 */
	public SparseArray<View> itemViews;
	public TechQueueAdapter refreshTask;
	public WSPullRefreshViewPager pager;

	/**
	 * Set when command 17001 finishes. The next clock tick consumes it and refreshes the pager
	 * directly instead of going through reload.
	 */
	public boolean pendingRefresh = false;
	/**
	 * True from the moment TechQueueRefreshTask sends its request until onCmmandFinished runs.
	 * While it is true, reload does nothing.
	 */
	public boolean busy = false;

	public CreatingTechWindow(TechMainWindow parentScene) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S10096);
		this.parentScene = parentScene;
		stateObservable = SecondClock.getInstance();
		// 获得数据
		techQueue = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);
		itemViews = new SparseArray<View>();

	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById. defaultBg
	 * keeps the layout's own background so a category 1 row can restore it after the row was
	 * darkened.
	 */
	class TechQueueViewHolder {
		public TextView noTechText;
		public View background;
		public TextView infoText;
		public TextView finishTimeText;
		public TextView levelText;
		public ImageView icon;
		public ImageView cancelButton;
		public Button speedButton;
		public TextView finishTimeLabel;
		public ImageView infoLine;
		public Drawable defaultBg;
	}

	class TechQueueAdapter implements WSPullRefreshViewPager.PageAdapter {
		/**
		 * Exposes the outer window, so listeners that only receive the adapter can reach it.
		 */
		final CreatingTechWindow creatingWindow = CreatingTechWindow.this;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TechQueueViewHolder holder;
			// Inflates only when no recycled row is passed in; otherwise the holder stored in the
			// tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity(CreatingTechWindow.this)).inflate(R.layout.creatingtech_item, null);
				holder = new TechQueueViewHolder();
				holder.background = convertView.findViewById(R.id.bg_layout);
				holder.defaultBg = holder.background.getBackground();
				holder.infoText = (TextView) convertView.findViewById(R.id.item_info);
				holder.finishTimeText = (TextView) convertView.findViewById(R.id.item_finishtime);
				holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.levelText = (TextView) convertView.findViewById(R.id.item_info_level);
				holder.cancelButton = (ImageView) convertView.findViewById(R.id.item_cancel);
				holder.speedButton = (Button) convertView.findViewById(R.id.item_speed);
				holder.finishTimeLabel = (TextView) convertView.findViewById(R.id.item_finishtime_txt);
				holder.infoLine = (ImageView) convertView.findViewById(R.id.info_line);
				holder.noTechText = (TextView) convertView.findViewById(R.id.cur_city_no_tech);
				convertView.setTag(holder);
			} else {
				holder = (TechQueueViewHolder) convertView.getTag();
			}
			TechItem techItem = techQueue.techs.get(position);
			// A pinned item is a placeholder: every detail view is hidden and only the no-tech
			// message shows.
			if (techItem.pinned) {
				holder.noTechText.setVisibility(View.VISIBLE);
				holder.infoText.setVisibility(View.INVISIBLE);
				holder.finishTimeText.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.INVISIBLE);
				holder.levelText.setVisibility(View.INVISIBLE);
				holder.cancelButton.setVisibility(View.INVISIBLE);
				holder.speedButton.setVisibility(View.INVISIBLE);
				holder.finishTimeLabel.setVisibility(View.INVISIBLE);
				holder.infoLine.setVisibility(View.INVISIBLE);
			} else {
				holder.noTechText.setVisibility(View.INVISIBLE);
				holder.infoText.setVisibility(View.VISIBLE);
				holder.finishTimeText.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.levelText.setVisibility(View.VISIBLE);
				holder.finishTimeLabel.setVisibility(View.VISIBLE);
				holder.infoLine.setVisibility(View.VISIBLE);
				holder.infoText.setText(techItem.name);
				holder.finishTimeText.setText(UiHelper.formatHmsText(techItem.duration));
				// 显示数据
				holder.levelText.setText(getActivity(CreatingTechWindow.this).getString(R.string.lv) + (techItem.index + 1));
				ImageLoader.displayById(techItem.id, ImageCategory.tech, holder.icon);
				// Only category 1 items get the cancel and speed-up buttons. New listeners are
				// attached on every bind because a recycled row may have belonged to another item.
				if (techItem.category == 1) {
					holder.cancelButton.setVisibility(View.VISIBLE);
					holder.speedButton.setVisibility(View.VISIBLE);
					holder.background.setBackgroundDrawable(holder.defaultBg);
					holder.cancelButton.setOnClickListener(new CancelTechListener(this, techItem));
					holder.speedButton.setOnClickListener(new SpeedUpTechListener(this, techItem));
				} else {
					// Cancel uses GONE but speed-up uses INVISIBLE, so the speed button keeps its
					// layout space.
					holder.cancelButton.setVisibility(View.GONE);
					holder.speedButton.setVisibility(View.INVISIBLE);
					holder.background.setBackgroundResource(R.drawable.gird_item_black_bg);
				}
			}
			itemViews.put(0, convertView);
			return convertView;
		}

		@Override
		public int getCount() {
			// Reports zero both when there is no list and when the only item is a pinned
			// placeholder, so the pager shows its empty text in either case.
			if (techQueue.techs == null) {
				return 0;
			} else {
				if (techQueue.techs.size() == 1 && techQueue.techs.get(0).pinned) {
					return 0;
				}
				return techQueue.techs.size();
			}
		}

		public void reload() {
			// Skipped while a 17001 request is in flight. A null list closes the window instead of
			// refreshing it.
			if (busy) {
				return;
			}
			if (techQueue.techs == null) {
				getActivity(CreatingTechWindow.this).mGameWindowManager.closeCurrentWindow();
			} else {
				pager.refresh();
			}
		}
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void update(Observable observable, Object data) {
		// With no list there is nothing to expire, so reload decides whether to close the window.
		if (techQueue.techs == null) {
			refreshTask.reload();
			return;
		}
		boolean changed = false;
		for (int i = 0; i < techQueue.techs.size(); i++) {
			TechItem item = techQueue.techs.get(i);
			// Walks the list by index and steps i back after each removal, so the item that slid
			// into slot i is also checked. For example, with [pinned, B with duration 0, C with
			// 5], B is removed at i = 1, techCount drops by one, and C is then examined at i = 1.
			if (item.pinned) {
				continue;
			}
			if (item.duration <= 0) {
				techQueue.techs.remove(i);
				techQueue.techCount--;
				i--;
				changed = true;
			}
		}
		// Once the queue is empty and nothing was removed on this tick, the scene views are
		// refreshed, the first tab page is flagged for a first load, and the window stops
		// observing the clock. The code below still runs this one time.
		if (techQueue.techs.size() <= 0 && !changed) {
			GameActivity.GAME_ACT.getSceneManager().refreshViews();
			ScientificCenterPage listWindow = (ScientificCenterPage) ((TechMainWindow) getTabHost()).getPage(0);
			listWindow.firstLoad = true;
			stateObservable.deleteObserver(this);
		}

		// After removals, the server is asked for the new queue one second later, through
		// TechQueueRefreshTask.
		if (changed) {
			new Handler(GameActivity.GAME_ACT.getMainLooper()).postDelayed(new TechQueueRefreshTask(this), 1 * 1000);// 延迟1秒刷新
		} else {

			// Applies, once, the refresh owed by a finished 17001 request.
			if (pendingRefresh) {
				pendingRefresh = false;
				pager.refresh();
			} else {
				refreshTask.reload();
			}
		}
	}

	@Override
	public void onHide() {
		// Stops the CODE_15 updates while the window is hidden. Registration happens only in
		// createContentView, not in onShow.
		SecondClock.getInstance().removeObserver(EventCodes.CODE_15);

	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {
		pager.refresh();
	}

	@Override
	public void onRefresh() {
		pager.refresh();
	}

	@Override
	public View createContentView() {
		refreshTask = new TechQueueAdapter();
		// A one-page pager bound to the adapter, with pull-down turned off and its initial item
		// count taken from getCount.
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 1, refreshTask);
		pager.setPullEnabled(false);// 禁用下啦
		pager.setItemCount(refreshTask.getCount());
		stateObservable.putObserver(EventCodes.CODE_15, this);
		pager.setEmptyText(R.string.S04997);

		return pager.getContentView();
	}

	/**
	 * These static accessors let the listeners and TechQueueRefreshTask reach this window's state.
	 */
	public static TechMainWindow getParentScene(CreatingTechWindow window) {
		return window.parentScene;
	}

	public static SparseArray<View> getItemViews(CreatingTechWindow window) {
		return window.itemViews;
	}

	public static boolean isBusy(CreatingTechWindow window) {
		return window.busy;
	}

	public static GameActivity getActivity(CreatingTechWindow window) {
		return window.activity;
	}

	public static TechListPacket getTechQueue(CreatingTechWindow window) {
		return window.techQueue;
	}

	public static WSPullRefreshViewPager getPager(CreatingTechWindow window) {
		return window.pager;
	}

	/**
	 * Returns the value it was given, so callers can use it inline.
	 */
	public static boolean setBusy(CreatingTechWindow window, boolean busy) {
		window.busy = busy;
		return busy;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Handles only command 17001. It re-reads packet 4001, refreshes the scene views when
		// techCount is zero or below, then ends the loading state.
		if (command.commandId == 17001) {
			TechListPacket techQueue = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);

			if (techQueue.techCount <= 0) {
				GameActivity.GAME_ACT.getSceneManager().refreshViews();
			}
			GameActivity.GAME_ACT.hidenLoading();
			busy = false;

			// The pager is not refreshed here; the next clock tick in update does it.
			pendingRefresh = true;

		}

	}

	/**
	 * Confirmation dialog for cancelling one queued item. Its message fills S10109 with the item
	 * name and the level index + 1. The primary button runs a CancelTradeAction built from the
	 * item's timestamp.
	 */
	class TechQueueDialog extends AlertView {
		public final TechItem techItem;

		public TechQueueDialog(TechItem item) {
			super(GameActivity.GAME_ACT);
			techItem = item;
			String text = context.getString(R.string.S10109);
			text = String.format(text, techItem.name, techItem.index + 1);
			setMessage(text);
		}

		@Override
		public void onPrimaryClick() {
			new CancelTradeAction(techItem.timestamp).execute();
		}

	}
}

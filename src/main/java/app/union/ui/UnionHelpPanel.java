/*
 * Loading window that lists union help requests and lets the player help them one at a time or all
 * at once. The first onShow sends request 5044. onCmmandFinished then builds the list once,
 * redraws it and hides loading, and later shows redraw from the data already held. While it is
 * registered with SecondClock under CODE_42, update reloads the list every 30 ticks, and each
 * single help resets that count. doHelp sends request 5045 and removes the row locally, recording
 * the time and position so that getView shakes the rows from that position on for two seconds.
 */
package app.union.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.ui.window.LoadingWindow;
import app.ui.window.WindowFrame;
import app.ui.SimpleListView;
import app.game.ui.ListViews;
import app.event.EventCodes;
import app.event.SecondClock;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.HelpData;
import app.command.union.HelpEntry;
import app.command.union.HelpRequest;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.anim.HelpButton;
import app.ui.util.SoundManager;
import app.mainui.MainUi;

public class UnionHelpPanel extends LoadingWindow implements Observer {

	private ListView listView;
	private HelpData helpInfo;
	private SimpleListView pageBuilder;
	private Button helpAllButton;
	/**
	 * Number of ticks since the last reload. update resets it to 0 after reaching 30, and doHelp
	 * also resets it to 0.
	 */
	private int updateTicks;
	/**
	 * Works with lastPosition to drive the row animation. lastPosition starts at -1 and this value
	 * at 0, so the two-second window is already past and no row animates before the first help.
	 */
	private long lastHelpTime;
	private int lastPosition = -1;
	private final HelpAdapter adapter;

	public UnionHelpPanel() {
		this.setTitleResource(R.string.S10024);
		// Built in the constructor, before any view exists, so it is ready when initHelpList
		// attaches it.
		this.adapter = new HelpAdapter();
	}

	@Override
	public View createInnerView() {
		View root = View.inflate(activity, R.layout.help_all_button_layout,
				null);
		this.helpAllButton = (Button) root.findViewById(R.id.btn_help_all);
		helpAllButton.setOnClickListener(new ClearHelpClickListener(this));
		return root;
	}

	@Override
	public void onHide() {
		SecondClock.getInstance().removeObserver(EventCodes.CODE_42);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
		// Only the first show sends a request. Later shows redraw from the data already held and
		// register the clock observer again, once the list exists.
		if (this.needsLoad && !loading) {
			// Clearing needsLoad before the request sends later shows to the redraw branch
			// instead.
			this.showLoading();
			this.needsLoad = false;
			this.loadData();
		} else if (listView != null) {
			SecondClock.getInstance().putObserver(EventCodes.CODE_42, this);
			this.refreshHelpList();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void loadData() {
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 5044 });
	}

	/**
	 * Runs only from the first 5044 result, while listView is still null. It builds the list,
	 * installs it as the content and starts the CODE_42 ticks.
	 */
	private void initHelpList() {
		this.helpInfo = (HelpData) GameProtocolUtil.getInstance()
				.createProtocol(5044);
		this.pageBuilder = ListViews.createDefaultHelper();
		this.pageBuilder.setEmptyTextRes(R.string.emptyHelp);
		this.pageBuilder.setDividerHeight(0);
		this.listView = pageBuilder.getListView();
		this.listView.setAdapter(this.adapter);
		this.listView.setClickable(false);
		this.listView.setDividerHeight(0);
		this.setContentView(pageBuilder.getRootView());
		SecondClock.getInstance().putObserver(EventCodes.CODE_42, this);
	}

	private void refreshHelpList() {
		// The help-all button shows only while there are more entries than doneCount. For example,
		// 5 entries with 3 done shows it, and 3 entries with 3 done hides it.
		if (this.helpAllButton != null && this.helpInfo.helpEntries != null) {
			this.helpAllButton
					.setVisibility(this.helpInfo.helpEntries.size() > this.helpInfo.doneCount ? View.VISIBLE
							: View.GONE);
		}

		// This method only ever turns HelpButton on; doHelp turns it off once nothing remains.
		if (this.helpInfo.remaining > 0) {
			HelpButton.available = true;
			HelpButton.button.setVisibility(View.VISIBLE);
		}

		this.adapter.notifyDataSetChanged();
		this.pageBuilder.updateEmptyState();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// Other command ids, such as the 5045 sent by doHelp, fall through and change nothing
		// here.
		if (cmd.commandId == 5044) {
			if (this.listView == null) {
				this.initHelpList();
			}
			this.refreshHelpList();
			this.showContent();
			GameActivity.GAME_ACT.hidenLoading();
			// Cleared after each load. doHelp hides HelpButton only while ready is false.
			HelpButton.ready = false;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// reload the help list every 30 ticks
		if (this.updateTicks >= 30) {
			this.updateTicks = 0;
			GameActivity.GAME_ACT.showLoading();
			this.loadData();
		}
		++this.updateTicks;
	}

	class HelpAdapter extends BaseAdapter {

		private HelpData helpData;

		HelpAdapter() {
			this.helpData = (HelpData) GameProtocolUtil.getInstance()
					.createProtocol(5044);
		}

		@Override
		public int getCount() {
			// The row count is remaining plus doneCount, while rows are read from helpEntries by
			// index. doHelp lowers remaining together with each removal so the two shrink in step.
			return this.helpData.remaining + this.helpData.doneCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getActivity(UnionHelpPanel.this));
			HelpViewHolder holder;
			final HelpEntry entry;
			if (view == null) {
				view = inflater.inflate(R.layout.union_help_layout, null);
				holder = this.new HelpViewHolder();
				int[] ids = new int[] { R.id.player_name, R.id.help_action,
						R.id.help_action2, R.id.help_count, R.id.help_count2 };
				holder.textViews = new TextView[ids.length];
				for (int i = 0; i < ids.length; ++i) {
					holder.textViews[i] = (TextView) view.findViewById(ids[i]);
				}
				holder.contentView = view.findViewById(R.id.content_view);
				holder.avatar = (ImageView) view
						.findViewById(R.id.help_player_head_icon);
				view.setTag(holder);
			} else {
				holder = (HelpViewHolder) view.getTag();
			}

			entry = this.helpData.helpEntries.get(position);
			ImageLoader.displayImage(entry.headUrl, ImageCategory.head,
					holder.avatar);
			// helpType 1 and 2 each pick their own action text, and any other value uses the
			// third.
			int action = entry.helpType == 1 ? R.string.nv01s185
					: (entry.helpType == 2 ? R.string.nv01s186
							: R.string.nv01s187);
			holder.textViews[0].setText(entry.playerName);
			holder.textViews[1].setText(action);
			holder.textViews[2].setText(entry.title + "Lv." + entry.level);
			holder.textViews[3].setText(R.string.nv01s188);
			holder.textViews[4].setText(entry.helpedCount + "/"
					+ entry.maxHelps);
			holder.helpButton = (ImageButton) view.findViewById(R.id.help_btn);
			// A new ItemClickListener is made on each draw, so the button always carries the row's
			// current position and entry.
			holder.helpButton.setOnClickListener(new ItemClickListener(this,
					position, entry));
			if (entry.canHelp == 0) {
				// INVISIBLE hides the button but keeps its space in the row layout.
				holder.helpButton.setVisibility(View.INVISIBLE);
			} else {
				holder.helpButton.setVisibility(View.VISIBLE);
			}
			// animate rows from the helped position on for a short while after a help
			if (position >= getLastPosition(UnionHelpPanel.this)
					&& System.currentTimeMillis() - getLastHelpTime(UnionHelpPanel.this) < 2000L) {
				this.playShakeAnimation(view);
			}
			return view;
		}

		private void playShakeAnimation(View view) {
			// Moves the row from one full row height below up to its place over 100 ms.
			TranslateAnimation mAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
					0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			mAnimation.setDuration(100L);
			view.startAnimation(mAnimation);
		}

		class HelpViewHolder {
			TextView[] textViews;
			View contentView;
			ImageView avatar;
			ImageButton helpButton;
		}

		/**
		 * The time and position are recorded first so that the redraw at the end animates rows
		 * from the helped one down. The method then sends 5045 aimed at the entry's target, shows
		 * a toast naming the player and restarts the reload count.
		 */
		private void doHelp(int position, HelpEntry entry) {
			setLastHelpTime(UnionHelpPanel.this, System.currentTimeMillis());
			setLastPosition(UnionHelpPanel.this, position);
			HelpRequest req = (HelpRequest) GameProtocolUtil.getInstance()
					.createProtocol(5045);
			req.setTarget(entry.targetX, entry.targetY);
			GameProtocolUtil.getInstance().sendRequest(true,
					UnionHelpPanel.this, new int[] { 5045 });
			String text = getActivity(UnionHelpPanel.this).getString(R.string.nv01s231);
			MainUi.getInstance().animToast.show(
					String.format(text, entry.playerName));
			setUpdateTicks(UnionHelpPanel.this, 0);
			SoundManager.getInstance().playSound(R.raw.single_help_click);
			// The entry is removed locally instead of waiting for a reload, and remaining drops
			// with it so that getCount falls by one along with the list.
			this.helpData.helpEntries.remove(position);
			--this.helpData.remaining;
			// When nothing remains, the help-all button is hidden. HelpButton is also turned off
			// unless ready has been set.
			if (this.helpData.remaining <= 0) {
				getHelpAllButton(UnionHelpPanel.this).setVisibility(View.GONE);
				if (!HelpButton.ready) {
					HelpButton.available = false;
					HelpButton.button.setVisibility(View.INVISIBLE);
				}
			}
			getAdapter(UnionHelpPanel.this).notifyDataSetChanged();
			getPageBuilder(UnionHelpPanel.this).updateEmptyState();
		}

		/**
		 * Static entry point to the private doHelp for callers outside the adapter.
		 */
		static void performHelp(HelpAdapter adapter, int pos, HelpEntry entry) {
			adapter.doHelp(pos, entry);
		}
	}

	/**
	 * Static accessors that give the inner adapter and the listener classes access to the panel's
	 * private state.
	 */
	public static int setUpdateTicks(UnionHelpPanel panel, int value) {
		return panel.updateTicks = value;
	}

	public static WindowFrame getFrame(UnionHelpPanel panel) {
		return panel.frame;
	}

	public static GameActivity getActivity(UnionHelpPanel panel) {
		return panel.activity;
	}

	public static Button getHelpAllButton(UnionHelpPanel panel) {
		return panel.helpAllButton;
	}

	public static HelpAdapter getAdapter(UnionHelpPanel panel) {
		return panel.adapter;
	}

	public static SimpleListView getPageBuilder(UnionHelpPanel panel) {
		return panel.pageBuilder;
	}

	public static long getLastHelpTime(UnionHelpPanel panel) {
		return panel.lastHelpTime;
	}

	public static long setLastHelpTime(UnionHelpPanel panel, long value) {
		return panel.lastHelpTime = value;
	}

	public static int getLastPosition(UnionHelpPanel panel) {
		return panel.lastPosition;
	}

	public static int setLastPosition(UnionHelpPanel panel, int value) {
		return panel.lastPosition = value;
	}

	public static HelpData getHelpInfo(UnionHelpPanel panel) {
		return panel.helpInfo;
	}
}

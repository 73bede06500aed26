/*
 * Window that lists the members stationed with the player's ally, with a toggle, a seek-backup
 * button and a legion capital button below the list. allyInfo is created from protocol 5024 at
 * construction. createContentView builds the list and registers the panel with SecondClock under
 * CODE_46. After that, each clock notification runs update, which counts every member's stay time
 * up and remaining time down by 1000 ms and sends request 5024 again through
 * AllianceCommandListener once a remaining time runs out. onHide removes the clock observer, and
 * each row's back button hands its member to AllyActionClickListener through the adapter's
 * pageData.
 */
package app.union.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.ui.window.BaseWindow;
import app.ui.SimpleListView;
import app.event.EventCodes;
import app.event.SecondClock;
import app.command.GameProtocolUtil;
import app.command.union.AllyData;
import app.command.union.AllyMember;
import app.city.rule.CityIdResolver;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.StationData;

public class AllyPanel extends BaseWindow implements Observer {

	/**
	 * Result of CityIdResolver.resolveCityId(). A value of -1 hides the legion capital button and
	 * leaves the list without an adapter, so only the empty text shows.
	 */
	private final int legionCapitalId;
	/**
	 * Set to true once a reload request is sent. While it is true, update returns at once, so
	 * later ticks send no further requests. It is cleared from outside through setUpdating.
	 */
	private boolean updating;
	private AllyData allyInfo;
	private AllyAdapter adapter;
	private ToggleButton allyToggle;
	private SimpleListView pageBuilder;

	public AllyPanel() {
		super(GameActivity.GAME_ACT, null);
		this.legionCapitalId = CityIdResolver.resolveCityId();
		this.allyInfo = ((AllyData) GameProtocolUtil.getInstance()
				.createProtocol(5024));
		this.setTitleResource(R.string.S10211);
	}

	@Override
	public View createInnerView() {
		View root = View.inflate(activity, R.layout.union_ally_bottom,
				null);
		this.allyToggle = ((ToggleButton) root.findViewById(R.id.union_ally_toggle));
		// The toggle starts checked only when allyState is exactly 1.
		this.allyToggle.setChecked(this.allyInfo.allyState == 1);
		this.allyToggle.setOnClickListener(new CheckboxToggleClickListener(this));
		Button button = (Button) root.findViewById(R.id.btn_seek_backup);
		button.setOnClickListener(new ShareMessageClickListener(this));
		Button cc = (Button) root.findViewById(R.id.btn_legion_capital);
		cc.setOnClickListener(new OpenWindowClickListener(this));
		// A resolver result of -1 removes the button from the layout entirely instead of leaving
		// blank space.
		cc.setVisibility(this.legionCapitalId == -1 ? View.GONE : View.VISIBLE);
		return root;
	}

	@Override
	public void onHide() {
		SecondClock.getInstance().removeObserver(EventCodes.CODE_46);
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

	@Override
	public void update(Observable o, Object arg) {
		if (this.updating) {
			return;
		}
		// There is nothing to count when the list is null or empty, and this early return also
		// skips notifyDataSetChanged.
		if (this.allyInfo.members == null || this.allyInfo.members.size() == 0) {
			return;
		}
		for (AllyMember member : this.allyInfo.members) {
			// Stay time always counts up, while remaining time counts down only while it is
			// positive. For example, 3000 becomes 2000, then 1000, then 0, and the next tick takes
			// the reload branch.
			member.stayTime += 1000L;
			if (member.remainingTime > 0L) {
				member.remainingTime -= 1000L;
			} else if (member.remainingTime <= 0L
					&& member.remainingTime != -1L) {
				// a stay has run out: reload the ally list
				activity.showLoading();
				// This is set before sending so that later ticks return early. A remaining time of
				// exactly -1 never triggers a reload; getView shows such a member as an open-ended
				// stay.
				updating = true;
				GameProtocolUtil.getInstance().sendRequest(
						new AllianceCommandListener(this),
						new int[] { 5024 });
			}
		}
		// The list is redrawn on every tick so the changed times show.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public View createContentView() {
		this.adapter = new AllyAdapter();
		pageBuilder = SimpleListView.create();
		StringBuilder sb = new StringBuilder();
		// Without a capital, only the nv01s226 text is shown and the list gets no adapter. With a
		// capital, the two texts are joined by an HTML line break.
		if (this.legionCapitalId == -1) {
			sb.append(this.activity.getString(R.string.nv01s226));
			pageBuilder.setEmptyText(Html.fromHtml(sb.toString()));
		} else {
			sb.append(this.activity.getString(R.string.S09643)).append("<br>")
					.append(this.activity.getString(R.string.nv01s226));
			pageBuilder.setEmptyText(Html.fromHtml(sb.toString()));

			ListView listView = pageBuilder.getListView();
			listView.setAdapter(this.adapter);
			listView.setClickable(false);
		}
		pageBuilder.updateEmptyState();
		// onHide removes this observer, and in this panel it is added only here, when the content
		// view is built.
		SecondClock.getInstance().putObserver(EventCodes.CODE_46, this);
		return pageBuilder.getRootView();
	}

	/**
	 * Adapter over allyInfo.members. pageData is the scratch StationData that
	 * AllyActionClickListener fills before it calls applyPageData.
	 */
	class AllyAdapter extends BaseAdapter implements MarkerType {

		final AllyPanel panel = AllyPanel.this;

		private StationData pageData;

		AllyAdapter() {
		}

		@Override
		public int getCount() {
			// The row count comes from memberCount, while getView reads members by index, so
			// memberCount must not exceed the list size.
			return allyInfo.memberCount;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			AllyViewHolder holder;
			// Holder pattern: the view lookups run once per inflated row, and recycled views get
			// them back from the tag.
			if (convertView == null) {
				holder = this.new AllyViewHolder();
				view = View.inflate(activity, R.layout.union_ally_item, null);
				holder.commanderText = ((TextView) view
						.findViewById(R.id.commander));
				holder.headIcon = (ImageView) view.findViewById(R.id.head_icon);
				holder.cityText = ((TextView) view.findViewById(R.id.city_city));
				holder.stayTimeText = ((TextView) view
						.findViewById(R.id.staytime));
				holder.backButton = (ImageButton) view.findViewById(R.id.back);
				holder.positionText = ((TextView) view
						.findViewById(R.id.position));
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (AllyViewHolder) view.getTag();
			}
			final AllyMember member = allyInfo.members.get(position);
			ImageLoader.displayImage(member.headUrl, ImageCategory.head,
					holder.headIcon);
			holder.commanderText.setText(member.commanderName);
			holder.cityText.setText(member.cityName);
			// A remaining time of -1 marks an open stay and shows the stay time in the normal
			// number colour. Any other value is drawn in red, showing S10335 when it is below zero
			// and the formatted countdown otherwise.
			if (member.remainingTime == -1L) {
				holder.stayTimeText.setTextColor(activity.getResources()
						.getColor(R.color.window_content_number));
				holder.stayTimeText.setText(UiHelper
						.formatHmsText(member.stayTime));
			} else {
				holder.stayTimeText.setTextColor(activity.getResources()
						.getColor(R.color.red));
				if (member.remainingTime < 0L) {
					holder.stayTimeText.setText(R.string.S10335);
				} else {
					holder.stayTimeText.setText(UiHelper
							.formatHmsText(member.remainingTime));
				}
			}

			String format = activity.getString(R.string.S11510);
			holder.positionText.setText(String.format(format, member.posX,
					member.posY));
			// A new listener is bound each time the row is drawn, so a recycled view always acts
			// on its current position.
			holder.backButton
					.setOnClickListener(new AllyActionClickListener(this,
							position));
			view.setBackgroundResource(R.drawable.list_bg_unclickable);
			return view;
		}

		class AllyViewHolder {
			TextView commanderText;
			ImageView headIcon;
			TextView cityText;
			TextView stayTimeText;
			ImageButton backButton;
			TextView positionText;
		}

		/**
		 * Hands the current pageData to the handler. pageData starts as null, so setPageData has
		 * to run first.
		 */
		public void applyPageData(MessageHandler handler) {
			handler.handle(this.pageData);
		}

		static StationData getPageData(AllyAdapter adapter) {
			return adapter.pageData;
		}

		static StationData setPageData(AllyAdapter adapter, StationData data) {
			return adapter.pageData = data;
		}
	}

	/**
	 * Static accessors that let the listener classes in this package read and change the panel's
	 * private state.
	 */
	public static AllyData getAllyInfo(AllyPanel panel) {
		return panel.allyInfo;
	}

	public static AllyData setAllyInfo(AllyPanel panel, AllyData data) {
		return panel.allyInfo = data;
	}

	public static boolean setUpdating(AllyPanel panel, boolean value) {
		return panel.updating = value;
	}

	public static GameActivity getActivity(AllyPanel panel) {
		return panel.activity;
	}

	public static ToggleButton getAllyToggle(AllyPanel panel) {
		return panel.allyToggle;
	}

}

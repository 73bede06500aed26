/*
 * Lists the player's officers in a paged view, reading them from the OfficerManager that
 * GameProtocolUtil returns for 11027. createContentView builds an OfficerAdapter and a
 * WSPullRefreshViewPager. After that, onShow re-sorts the list and, when the officer count has
 * changed, resets the pager to page 0 with the new count. A finished 11027 command with result
 * code 1 reruns onShow. Each row shows icon, name, level, state, star and three summed stats, plus
 * up to two formation officers, and a row click opens the officer's detail through
 * showOfficerDetail.
 */
package app.formation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.constants.IntelConstants;
import app.troop.model.TroopState;
import app.troop.task.TroopReturnTask;
import app.city.form.CostCheckListener;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.Formation;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Collections;

/**
 * 武将列表
 */
public class OfficerListPage extends BaseWindow implements CommandListener {

	/**
	 * The page's own handle on the officer data. The adapter fetches its own reference the same
	 * way in its constructor. findOfficerById and sortOfficers use this one, while getView uses
	 * the adapter's.
	 */
	private OfficerManager officerData = (OfficerManager) GameProtocolUtil
			.getInstance().createProtocol(11027);

	/**
	 * Officer count last given to the pager. onShow compares it with the current count so the page
	 * is reset only on a change: going from 5 to 6 officers sets page 0 and item count 6, while an
	 * unchanged count only refreshes.
	 */
	protected int lastCount;

	private View firstRowView;

	public OfficerAdapter adapter;

	/**
	 * Default constructor with the S10078 title and no recruit bar; OfficerTabsPage builds its
	 * list page this way.
	 */
	public OfficerListPage() {
		super(GameActivity.GAME_ACT);
		this.setTitleResource(R.string.S10078);
	}

	/** True for the city menu's officer tab, whose bottom bar recruits officers. */
	public boolean recruitBar;

	/**
	 * The city menu's officer tab: the given title and the bottom bar of the military school.
	 */
	public OfficerListPage(int titleId) {
		super(GameActivity.GAME_ACT);
		this.setTitleResource(titleId);
		this.recruitBar = true;
	}

	@Override
	public View createContentView() {
		// Recording the count here keeps onShow from resetting the page on the first show when
		// nothing has changed.
		lastCount = officerData.officerCount;
		adapter = new OfficerAdapter(activity);
		viewPager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
		viewPager.setEmptyText(R.string.nv01s035);
		viewPager.setItemCount(officerData.officerCount);
		// Pull-to-refresh is off, so new data reaches the list through onShow.
		viewPager.setPullEnabled(false);
		return viewPager.getContentView();
	}

	@Override
	public View createInnerView() {
		// Without the recruit bar no inner view is supplied. With it, the bottom bar's
		// officer_button is wired to a CostCheckListener for this page.
		if (!recruitBar) {
			return null;
		}
		View view = View.inflate(this.activity, R.layout.cityinfo_officer_bottom, null);
		view.findViewById(R.id.officer_button).setOnClickListener(new CostCheckListener(this));
		return view;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onShow() {
		// adapter is null until createContentView runs, so an earlier onShow, including one from
		// onCmmandFinished, does nothing.
		if (adapter != null) {
			// The sort runs before the refresh so rows redraw in comparator order, and it runs
			// even when the count is unchanged.
			sortOfficers();
			viewPager.refresh();
			if (lastCount != officerData.officerCount) {
				lastCount = officerData.officerCount;
				viewPager.setCurrentPage(0);
				viewPager.setItemCount(officerData.officerCount);
			}
		}
	}

	@Override
	public void onSwitchOut() {

	}

	public View getFirstRowView() {
		return firstRowView;
	}

	/**
	 * Sorts officerData.officers in place with an OfficerListComparator built for this page.
	 */
	public void sortOfficers() {
		OfficerListComparator comparator = new OfficerListComparator(this);
		Collections.sort(officerData.officers, comparator);
	}

	/**
	 * Linear search by id over the page's officer list; returns null when no officer has that id.
	 * getView uses it to resolve formation members.
	 */
	private Officer findOfficerById(long officerId) {
		for (int i = 0, size = officerData.officers.size(); i < size; i++) {
			Officer officer = officerData.officers.get(i);
			if (officer.id == officerId)
				return officer;
		}
		return null;
	}

	/**
	 * Builds a TroopState from the officer at position: its id as playerId, this page's tab host
	 * as troop, its state as level, attackFlag 1 as isAttack, and finished false. It then runs a
	 * TroopReturnTask with that state. position must be a valid index into officers.
	 */
	public void showOfficerDetail(final int position) {
		Officer officer = officerData.officers.get(position);
		long officerId = officer.id;
		TroopState state = new TroopState();
		state.playerId = officerId;
		state.troop = this.getTabHost();
		state.level = officer.state;
		state.isAttack = officer.attackFlag == 1;
		state.finished = false;
		TroopReturnTask task = new TroopReturnTask(state);
		task.execute();
	}

	/**
	 * Pager adapter that binds one officer per row; its count comes from its own
	 * officerData.officerCount.
	 */
	public class OfficerAdapter implements WSPullRefreshViewPager.PageAdapter {

		// owning page, reached by the item click listeners
		final OfficerListPage listPage = OfficerListPage.this;

		private final Context context;

		protected OfficerManager officerData;

		public OfficerAdapter(Context context) {
			this.context = context;
			officerData = (OfficerManager) GameProtocolUtil.getInstance()
					.createProtocol(11027);
		}

		@Override
		public int getCount() {
			return officerData.officerCount;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row inflates the layout and caches its views in a ViewHolder tag. A recycled
			// row reuses that tag, so each bind below has to reset what it shows.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.general_staff_officer_list_item, null);
				holder = new ViewHolder();
				holder.bgContent = convertView.findViewById(R.id.bg_content);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_officer_name);
				holder.headView = (ImageView) convertView
						.findViewById(R.id.iv_image_head);
				holder.starView = (ImageView) convertView
						.findViewById(R.id.iv_officer_star);
				holder.stateView = (TextView) convertView
						.findViewById(R.id.tv_officer_state);
				holder.levelView = (TextView) convertView
						.findViewById(R.id.tv_officer_level);
				holder.logisticsView = (TextView) convertView
						.findViewById(R.id.tv_officer_logistics);
				holder.militaryView = (TextView) convertView
						.findViewById(R.id.tv_officer_military);
				holder.knowledgeView = (TextView) convertView
						.findViewById(R.id.tv_officer_knowledge);

				holder.lieutenantLayout = convertView
						.findViewById(R.id.lieutanent_layout_1);
				// The lieutenant layout is made visible once, at inflation; the head and name
				// views inside it are shown or hidden on each bind.
				holder.lieutenantLayout.setVisibility(View.VISIBLE);
				holder.firstHeadView = (ImageView) convertView
						.findViewById(R.id.img_item1);
				holder.firstNameView = (TextView) convertView
						.findViewById(R.id.txt_lieutanent_name);
				holder.secondHeadView = (ImageView) convertView
						.findViewById(R.id.img_item2);
				holder.secondNameView = (TextView) convertView
						.findViewById(R.id.txt_lieutanent_name2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Officer officer = officerData.officers.get(position);

			ImageLoader.displayImage(officer.icon,
					ImageCategory.officer, holder.headView);
			holder.nameView.setText(officer.name);
			holder.levelView.setText(context.getString(R.string.lv)
					+ officer.level);
			// state indexes stateNames directly, while star is 1-based: star 1 picks starIcons[0]
			// and star 3 picks starIcons[2].
			holder.stateView.setText(IntelConstants.stateNames[officer.state]);
			holder.starView
					.setImageResource(IntelConstants.starIcons[officer.star - 1]);
			// Each displayed stat is base plus bonus; for example, logistics 40 with logisticsAdd
			// 15 shows "55".
			int logistic = officer.logistics + officer.logisticsAdd;
			holder.logisticsView.setText("" + logistic);
			int military = officer.military + officer.militaryAdd;
			holder.militaryView.setText("" + military);
			int knowledge = officer.knowledge + officer.knowledgeAdd;
			holder.knowledgeView.setText("" + knowledge);

			// Both lieutenant heads go back to the default image before the formation branch, so a
			// recycled row does not keep a previous officer's picture.
			holder.firstHeadView.setImageResource(R.drawable.net_img_default);
			holder.secondHeadView.setImageResource(R.drawable.net_img_default);

			// With hasFormation 1, formation type 1 takes up to two ids from officerIds by count:
			// count 1 fills the first slot and hides the second. Any other type shows only
			// formation.officerId in the first slot. Without a formation all four lieutenant views
			// are hidden.
			if (officer.hasFormation == 1) {
				Formation formation = officer.formation;
				long officerId;
				Officer tmpOfficer;
				if (formation.type == 1) {
					if (formation.count >= 1) {
						officerId = formation.officerIds.get(0).longValue();
						tmpOfficer = findOfficerById(officerId);
						ImageLoader.displayImage(tmpOfficer.icon,
								ImageCategory.officer, holder.firstHeadView);
						holder.firstNameView.setText(tmpOfficer.name);
						holder.firstHeadView.setVisibility(View.VISIBLE);
						holder.firstNameView.setVisibility(View.VISIBLE);
					}
					if (formation.count >= 2) {
						officerId = formation.officerIds.get(1).longValue();
						tmpOfficer = findOfficerById(officerId);
						ImageLoader.displayImage(tmpOfficer.icon,
								ImageCategory.officer, holder.secondHeadView);
						holder.secondNameView.setText(tmpOfficer.name);
						holder.secondHeadView.setVisibility(View.VISIBLE);
						holder.secondNameView.setVisibility(View.VISIBLE);
					} else {
						holder.secondHeadView.setVisibility(View.INVISIBLE);
						holder.secondNameView.setVisibility(View.INVISIBLE);
					}
				} else {
					tmpOfficer = findOfficerById(formation.officerId);
					ImageLoader.displayImage(tmpOfficer.icon,
							ImageCategory.officer, holder.firstHeadView);
					holder.firstNameView.setText(tmpOfficer.name);
					holder.firstHeadView.setVisibility(View.VISIBLE);
					holder.firstNameView.setVisibility(View.VISIBLE);
					holder.secondHeadView.setVisibility(View.INVISIBLE);
					holder.secondNameView.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.firstHeadView.setVisibility(View.INVISIBLE);
				holder.firstNameView.setVisibility(View.INVISIBLE);
				holder.secondHeadView.setVisibility(View.INVISIBLE);
				holder.secondNameView.setVisibility(View.INVISIBLE);
			}

			// A new listener on each bind carries the current position, since a recycled row may
			// now show a different officer.
			convertView.setOnClickListener(new OfficerItemClickListener(this, position));

			// The view bound for the first row is kept as firstRowView and returned by
			// getFirstRowView.
			if (position == 0) {
				firstRowView = convertView;
			}
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		class ViewHolder {

			public TextView nameView;

			public ImageView headView;

			public ImageView starView;

			public TextView stateView;

			public TextView levelView;

			public TextView logisticsView;

			public TextView militaryView;

			public TextView knowledgeView;

			public View lieutenantLayout;

			public ImageView firstHeadView;

			public TextView firstNameView;

			public ImageView secondHeadView;

			public TextView secondNameView;

			public View bgContent;

		}

	}

	/**
	 * Created in createContentView; onShow relies on the adapter null check so it is not used
	 * before then.
	 */
	private WSPullRefreshViewPager viewPager;

	@Override
	public void onCmmandFinished(BaseCommand command) {
		int cmdId = command.commandId;
		// Only command 11027 with resultCode 1 reloads the list; other commands and other result
		// codes are ignored.
		if (cmdId == 11027) {
			if (command.resultCode == 1) {
				onShow();
			}
		}
	}

}

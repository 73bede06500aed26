/*
 * Lets the player pick a union badge from a paged grid and confirm the choice. The constructor
 * fetches BadgeInfo (protocol 5030). createContentView seeds the initial and selected ids from it
 * and builds a WSPullRefreshViewPager over BadgePagerAdapter. Each item gets an
 * IndexedClickListener built from the adapter and the badge id, and updateSelection stores a new
 * selected id and refreshes the pager. The set button compares the selection with the initial id,
 * then either opens a ResourceCostDialog or goes back.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.union.BadgeInfo;
import alert.AlertManager;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class UnionBadgeFragment extends BaseWindow {
	public final int badgeType;
	public final int badgeLevel;

	public final BadgeInfo badgeInfo;

	public WSPullRefreshViewPager pager;

	/**
	 * -1 means no badge. Both ids stay -1 unless badgeState is 1, so with no current badge any
	 * tapped badge counts as a change.
	 */
	public int selectedId = -1;
	public int initialId = -1;

	public UnionBadgeFragment(BaseWindow parent, int type, int level) {
		super(GameActivity.GAME_ACT, parent);
		badgeType = type;
		badgeLevel = level;
		badgeInfo = (BadgeInfo) GameProtocolUtil
				.getInstance().createProtocol(5030);
		setTitleResource(R.string.S09447);
	}

	@Override
	public View createInnerView() {
		View v = View.inflate(activity, R.layout.union_badge_bottom, null);
		Button btn = (Button) v.findViewById(R.id.union_badge_set);
		btn.setOnClickListener(new BadgeSetClickListener());
		return (ViewGroup) v;
	}

	public final void updateSelection(int id, BadgePagerAdapter adapter) {
		// The pager is refreshed only when the id actually changes, so tapping the already
		// selected badge redraws nothing.
		if (selectedId != id) {
			selectedId = id;
			pager.refresh();
		}
	}

	@Override
	public View createContentView() {
		// Only state 1 preselects the current badge; any other state leaves nothing selected.
		if (badgeInfo.badgeState == 1) {
			initialId = badgeInfo.badgeId;
			selectedId = initialId;
		}

		BadgePagerAdapter adapter = new BadgePagerAdapter();
		// The item count comes from badgeCount, and pull-to-refresh is turned off because the
		// pager is used only for paging.
		pager = new WSPullRefreshViewPager(activity, 2, adapter);
		pager.setItemCount(adapter.getCount());
		pager.setPullEnabled(false);
		return pager.getContentView();
	}

	class BadgePagerAdapter implements WSPullRefreshViewPager.PageAdapter {
		public final String title;
		public final UnionBadgeFragment fragment = UnionBadgeFragment.this;

		public BadgePagerAdapter() {
			title = activity.getString(R.string.S09447);
		}

		@Override
		public int getCount() {
			return badgeInfo.badgeCount;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			BadgeViewHolder holder;
			if (v == null) {
				holder = new BadgeViewHolder();
				v = View.inflate(activity, R.layout.union_badge_item, null);
				holder.icon = (ImageView) v
						.findViewById(R.id.union_bradge_icon);
				holder.nameText = (TextView) v
						.findViewById(R.id.union_bradge_name);
				holder.background = v.findViewById(R.id.bg_layout);
				v.setTag(holder);
			} else {
				holder = (BadgeViewHolder) v.getTag();
			}
			// Ids are taken from badgeIds by position, so badgeIds must hold at least badgeCount
			// entries. Names are numbered from 1, so position 0 shows the title followed by 1.
			final int id = badgeInfo.badgeIds.get(position).intValue();
			ImageLoader.displayById(id,
					ImageCategory.badget, holder.icon);
			holder.nameText.setText(title + " " + (position + 1));
			v.setOnClickListener(new IndexedClickListener(this, id));
			// The highlight compares badge ids rather than positions, so it stays on the selected
			// badge's cell after a refresh.
			if (selectedId == id) {
				holder.background.setBackgroundResource(
						R.drawable.gridview_selector_current);
			} else {
				holder.background.setBackgroundResource(
						R.drawable.girdview_selector_transition);
			}
			return v;
		}

		class BadgeViewHolder {
			public ImageView icon;
			public TextView nameText;
			public View background;
		}
	}

	class BadgeSetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte)0);
			// For example, with current badge 7 and tapped badge 9, this opens the cost dialog for
			// id 9 with this fragment's type and level. With no change, the window simply goes
			// back at no cost.
			if (initialId != selectedId) {
				ResourceCostDialog dialog = new
						ResourceCostDialog(activity, selectedId, badgeType, badgeLevel);
				AlertManager.show(activity, dialog);
			} else {
				frame.goBack();
			}
		}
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

}

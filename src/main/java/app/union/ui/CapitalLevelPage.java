/*
 * Shows a scrolling page with one level number above a list of name/level rows.
 * createScrollContent inflates the layout and reads the level from the first entry of the protocol
 * object created with id 5001. It then attaches a TechListAdapter, which reads its rows from the
 * protocol object created with id 14014. The lifecycle hooks are empty, so onShow and onRefresh do
 * not rebuild or update this content.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.command.GameProtocolUtil;
import app.command.tech.TechInfo;
import app.command.union.RankConfig;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class CapitalLevelPage extends ScrollWindow {

	public CapitalLevelPage(BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S09773);
	}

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

	@Override
	public View createScrollContent() {
		View v = View.inflate(activity,
				R.layout.capital_level_content_layout, null);
		TextView levelText = (TextView) v.findViewById(R.id.union_capital_level);
		ListView list = (ListView) v.findViewById(R.id.union_capital_tech);
		// Rows are drawn with no divider height, and the list's cache colour hint is set from the
		// colour resource named none.
		list.setDividerHeight(0);
		list.setCacheColorHint(activity.getResources()
				.getColor(R.color.none));

		RankConfig cacheData =
				(RankConfig) GameProtocolUtil
						.getInstance().createProtocol(5001);

		// Only the first entry is read, so entries must hold at least one item for get(0) to
		// succeed.
		int cmdLevel = cacheData.entries.get(0).level;

		levelText.setText(Integer.toString(cmdLevel));

		list.setAdapter(new TechListAdapter());
		return v;
	}

	/**
	 * The adapter fetches its TechInfo once, in its constructor. getCount uses techCount while
	 * getView indexes levels, so levels must hold at least techCount items.
	 */
	class TechListAdapter extends BaseAdapter {
		public final TechInfo techData;

		public TechListAdapter() {
			techData = (TechInfo) GameProtocolUtil
					.getInstance().createProtocol(14014);
		}

		@Override
		public int getCount() {
			return techData.techCount;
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
		public View getView(int position, View v, ViewGroup parent) {
			TechViewHolder holder;
			// A row view is inflated, and its two TextViews cached in a holder set as the view's
			// tag, only when ListView passes no recycled view. A recycled view reuses its stored
			// holder.
			if (v == null) {
				holder = new TechViewHolder();
				v = View.inflate(activity,
						R.layout.capital_level_tech_item, null);
				holder.nameText = (TextView) v.findViewById(R.id.name);
				holder.levelText = (TextView) v.findViewById(R.id.level);
				v.setTag(holder);
			} else {
				holder = (TechViewHolder)v.getTag();
			}

			TechInfo.Level info =
					techData.levels.get(position);

			holder.nameText.setText(info.name);
			holder.levelText.setText(Integer.toString(info.level));
			return v;
		}

		class TechViewHolder {
			public TextView nameText;
			public TextView levelText;
		}
	}
}

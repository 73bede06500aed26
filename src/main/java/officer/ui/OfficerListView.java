/*
 * Shows the recruitable officers in a paged list window, backed by the shared 11001 officer data.
 * OfficerAdapter binds each row: it shows icon, name, level, stats and cost, and colours the cost
 * red with a lock when resource 4 is below the cost. Each bound row gets a click listener that
 * opens an OfficerInfoWindow for its position. The row is also stored in itemViews, which
 * getItemView reads back. The bottom flush button runs OfficerListLoader, and onRefresh resets the
 * pager to the current officer count and to page 0.
 */
package officer.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.game.message.ResourceProducer;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerData;
import java.util.List;

/**
 * 招募武将列表窗口
 */
public class OfficerListView extends BaseWindow {

	/** 当前城市信息 */
	public final OfficerData cityData;

	/**
	 * Indexed by star minus 1, so row star values are expected to be 1 to 5.
	 */
	public static final int[] starImages = new int[] { R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5 };
	public static int[] getStarImages() {
		return starImages;
	}

	/**
	 * 武将Adapter
	 */
	class OfficerAdapter implements WSPullRefreshViewPager.PageAdapter {

		public final Context context;

		public OfficerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Lets OfficerItemClickListener reach the outer window from the adapter.
		 */
		OfficerListView getListView() {
			return OfficerListView.this;
		}

		@Override
		public int getCount() {
			// The page count uses officerCount rather than the size of the officers list, so
			// officerCount must not exceed that size.
			return cityDataOf(OfficerListView.this).officerCount;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag, so the views are looked up only
			// when a row is first inflated.
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cityinfo_list_item_officer, null);
				holder = new ViewHolder(this);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_image_head);
				// 状态文字
				holder.stateText = (TextView) convertView.findViewById(R.id.tv_officer_state);
				// The array order sets the texts indexes: 0 name, 1 level, 2 logistics, 3
				// military, 4 knowledge, 5 pay title, 6 pay count.
				int[] ids = new int[] { R.id.tv_officer_name, R.id.tv_officer_level, R.id.tv_officer_logistics, R.id.tv_officer_military, R.id.tv_officer_knowledge,
						R.id.tv_officer_paycnt_title, R.id.tv_officer_paycnt};
				holder.texts = new TextView[ids.length];
				for (int i = 0; i < ids.length ; i++) {
					holder.texts[i] = (TextView) convertView.findViewById(ids[i]);
				}
				// 星级图标
				holder.starIcon = (ImageView) convertView.findViewById(R.id.iv_officer_star);
				// 锁
				holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			List<Officer> officerList = cityDataOf(OfficerListView.this).officers;
			ImageLoader.displayImage(cityDataOf(OfficerListView.this).officers.get(position).icon, ImageCategory.officer, holder.icon);
			holder.texts[0].setText(cityDataOf(OfficerListView.this).officers.get(position).name);
			holder.texts[1].setText(context.getString(R.string.lv) + cityDataOf(OfficerListView.this).officers.get(position).level);
			long positionKey = cityDataOf(OfficerListView.this).officers.get(position).id;
			int size = cityDataOf(OfficerListView.this).officerCount;
			for (int i = 0; i < size; i++) {
				// The stats are filled in only if some officer among the first officerCount has
				// the same id as the one at position, and that includes position itself. With a
				// repeated id, the block runs again and writes the same values.
				if (officerList.get(i).id == positionKey) {
					// 设置勤务改造
					holder.texts[2].setText("" + officerList.get(position).logistics);
					// 设置军事
					holder.texts[3].setText("" + officerList.get(position).military);
					// 设置知识
					holder.texts[4].setText("" + officerList.get(position).knowledge);
					// 俸禄
					holder.texts[6].setText("" + officerList.get(position).cost);
					// 资源不足
					if (ResourceProducer.getInstance().getValue(4) < officerList.get(position).cost) {
						// The colour changes only when resource 4 is strictly below the cost; for
						// example, a resource of 500 with a cost of 500 stays white with no lock.
						holder.texts[5].setTextColor(context.getResources().getColor(R.color.red));
						holder.texts[6].setTextColor(context.getResources().getColor(R.color.red));
						holder.lockIcon.setVisibility(View.VISIBLE);
					} else {
						holder.texts[5].setTextColor(context.getResources().getColor(R.color.white));
						holder.texts[6].setTextColor(context.getResources().getColor(R.color.white));
						holder.lockIcon.setVisibility(View.GONE);
					}

					// The state text is hidden on every bound row.
					holder.stateText.setVisibility(View.INVISIBLE);
					// 设置星星
					holder.starIcon.setImageResource(getStarImages()[officerList.get(position).star - 1]);
				}
			}

			// A fresh listener is set on each bind, so a recycled view opens the officer at its
			// newest position.
			convertView.setOnClickListener(new OfficerItemClickListener(this, position));
			// Stored under the position, so getItemView can return the view last bound to that
			// position.
			itemViewsOf(OfficerListView.this).put(position, convertView);
			return convertView;
		}

		class ViewHolder {
			public ImageView icon;
			public TextView[] texts;
			public ImageView starIcon;
			public TextView stateText;
			public ImageView lockIcon;
			
			public OfficerAdapter adapter;

			public ViewHolder(OfficerAdapter adapter) {
				this.adapter = adapter;
			}
		}

	}


	/**
	 * Static accessor that the inner adapter uses to reach the outer window's officer data.
	 */
	public static OfficerData cityDataOf(OfficerListView officerListView) {
		return officerListView.cityData;
	}

	/**
	 * Static accessor for itemViews, used by the adapter to record bound rows.
	 */
	public static SparseArray itemViewsOf(OfficerListView officerListView) {
		return officerListView.itemViews;
	}

	public WSPullRefreshViewPager pager;

	public OfficerAdapter adapter;

	public Button flushButton;

	/**
	 * Maps a position to the row view last bound there; it is filled only by getView.
	 */
	public SparseArray<View> itemViews = new SparseArray<View>();

	public OfficerListView(Context context) {
		super(GameActivity.GAME_ACT, null);
		// Keeps the object that GameProtocolUtil returns for 11001, so later reads go through that
		// same object.
		this.cityData = (OfficerData) GameProtocolUtil.getInstance().createProtocol(11001);
		this.setTitle(context.getString(R.string.S10205) + String.format(context.getString(R.string.S09988), ArmyUtils.getBuildingLevel(9)));
		this.setTabIndex(9);
	}

	@Override
	public View createInnerView() {
		LinearLayout buttom = (LinearLayout) View.inflate(activity, R.layout.flush_officer_buttom, null);
		flushButton = (Button) buttom.findViewById(R.id.flush_list_button);
		flushButton.setOnClickListener(new FlushClickListener(this));
		return buttom;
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
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// The item count is set again before the pager refreshes, and the pager then returns to
		// the first page. pager must already exist, so createContentView has to run before
		// onRefresh.
		pager.setItemCount(cityData.officerCount);
		pager.refresh();
		pager.setCurrentPage(0);
	}

	@Override
	public View createContentView() {
		adapter = new OfficerAdapter(activity);
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
		pager.setEmptyText(R.string.nv01s685);
		pager.setItemCount(cityData.officerCount);
		// Pulling is disabled, so the list reloads only through the flush button.
		pager.setPullEnabled(false);
		return pager.getContentView();
	}

	/**
	 * Starts the loader, which asks for the buff list and then opens the military school window
	 * over this list.
	 */
	public void flushList() {
		new OfficerListLoader(this).execute();
	}

	/**
	 * index is the row position, which OfficerInfoWindow uses to pick the officer from the 11001
	 * list.
	 */
	public void openOfficer(int index) {
		OfficerInfoWindow page = new OfficerInfoWindow(this, index);
		activity.mGameWindowManager.showWindow(page);
	}

	/**
	 * A negative index returns the flush button. Otherwise it returns the row last bound at that
	 * index, or null if that row was never bound.
	 */
	public View getItemView(int index) {
		if (index >= 0) {
			return itemViews != null ? itemViews.get(index) : null;
		}

		return flushButton;
	}
}

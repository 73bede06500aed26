/*
 * Window that lists union members' score rankings. createContentView builds a ScoreAdapter over
 * the UnionMemberRankInfo object that protocol 5049 supplies. onRefresh only asks that adapter to
 * redraw, so the rows show whatever that object holds at that moment. A highlight background marks
 * the top three ranks.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.torvanor.rank.RankPage;
import app.command.GameProtocolUtil;
import app.command.union.UnionMemberRankInfo;
import app.command.union.UnionMemberRankItem;
import app.army.data.MarkerType;
import app.army.data.MergeData;
import app.army.data.MessageHandler;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * 成员积分排行界面
 */
public class RankMemberScoreTab extends BaseWindow {

	/**
	 * Null until createContentView runs, which is why refreshList checks it.
	 */
	public ScoreAdapter adapter;

	public RankMemberScoreTab(GameActivity activity, BaseWindow tabHost) {
		super(activity, tabHost);
		this.setTitleResource(R.string.nv01s666);
	}

	/**
	 * Static accessor so the inner adapter can reach the window's activity when it inflates rows.
	 */
	public static GameActivity getOwnerActivity(RankMemberScoreTab tab) {
		return tab.activity;
	}
	
	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onHide() {

	}
	
	@Override
	public void onRefresh() {
		refreshList();
	}


	@Override
	public void onSwitchOut() {

	}
	
	@Override
	public void onClose() {

	}
	
	@Override
	public View createInnerView() {
		return null;
	}

	/**
	 * Redraws the rows from the adapter's current info, and does nothing before the content view
	 * has been built.
	 */
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View createContentView() {
		adapter = new ScoreAdapter();
		SimpleListView view = SimpleListView.create();
		ListView listView = view.getListView();
		listView.setAdapter(adapter);
		// The list itself is not clickable because getView puts a separate click listener on each
		// row.
		listView.setClickable(false);
		return view.getRootView();
	}
	
	/*
	 * 适配器
	 */
	class ScoreAdapter extends BaseAdapter implements MarkerType {

		/**
		 * Rank data from protocol 5049, taken once when the adapter is built and read again on
		 * every getCount and getView.
		 */
		public UnionMemberRankInfo info;
		/**
		 * The payload that visit hands to a handler; it stays null until setData is called.
		 */
		public MergeData data;
		public final RankMemberScoreTab panel = RankMemberScoreTab.this;
		
		public ScoreAdapter() {
			info = (UnionMemberRankInfo) GameProtocolUtil
					.getInstance().createProtocol(5049);
		}
		
		class ScoreHolder {
			
			public ImageView headIcon; // 头像
			public TextView name; // 成员名称
			public TextView position; // 职位名称
			public ImageView rankBg; // 排行背景色
			public TextView score; // 积分
			public TextView ranking; // 排名
			
		}

		public MergeData getData() {
			return data;
		}

		public MergeData setData(MergeData data) {
			this.data = data;
			return data;
		}
		
		@Override
		public void visit(MessageHandler handler) {
			handler.handle(data);
		}

		@Override
		public int getCount() {
			// The row count comes from info.count rather than from the items list, so items must
			// hold at least that many entries or getView fails.
			return info.count;
		}

		@Override
		public Object getItem(int position) {
			// Both the item and its id are just the row position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScoreHolder holder;
			View view;
			// Holder pattern: a new row inflates the layout and caches its views in the tag, and a
			// recycled row reuses that cached holder.
			if (convertView == null) {
				holder = new ScoreHolder();
				view = View.inflate(RankMemberScoreTab.getOwnerActivity(RankMemberScoreTab.this),
						R.layout.rank_union_member_score_item, null);
				holder.name = (TextView)view.findViewById(R.id.rank_member_score_item_name);
				holder.position = (TextView)view.findViewById(R.id.rank_member_score_item_position);
				holder.rankBg = (ImageView)view.findViewById(R.id.rank_member_score_item_rankbg);
				holder.score = (TextView)view.findViewById(R.id.rank_member_score_item_score);
				holder.headIcon = (ImageView) view.findViewById(R.id.rank_member_score_head_icon);
				holder.ranking = (TextView)view.findViewById(R.id.rank_member_score_item_ranking);
				view.setTag(holder);
			} else {
				holder = (ScoreHolder) convertView.getTag();
				view = convertView;
			}
			UnionMemberRankItem item = info.items.get(position);
			holder.name.setText(item.name);
			holder.position.setText(item.position);
			holder.ranking.setText(item.rank + "");
			// Ranks 1 to 3 use background entries 0 to 2 (rank 2 uses RANK_BACKGROUNDS[1]), so
			// rank must be at least 1 here. Other ranks hide the background but keep its space.
			if (item.rank <= 3) {
				holder.rankBg.setImageResource(RankPage.RANK_BACKGROUNDS[item.rank - 1]);
				holder.rankBg.setVisibility(View.VISIBLE);
			} else {
				holder.rankBg.setVisibility(View.INVISIBLE);
			}
			ImageLoader.displayImage(item.headIcon, ImageCategory.head, holder.headIcon);
			holder.score.setText(item.score + "");
			// A new listener is attached on every bind because a recycled row may now show a
			// different item.
			view.setOnClickListener(new MarkEditListener(this, item));
			// Even positions get the light selector and odd positions the dark one, so position 3
			// is dark.
			view.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
					: R.drawable.bg_selector_list_item_dark);
			return view;
		}

	}

	
}

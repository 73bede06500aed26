/*
 * Shows the union event log as a paged, pull-to-refresh list of text and date rows.
 * createInnerView builds a page bar whose listener resends request 5013 on each page change, and
 * onShow starts the first load through loadData. Each 5013 reply comes back to onCmmandFinished,
 * which builds the list once via initList and afterwards calls refreshList. Both take the event
 * data from createProtocol(5013) and set the pull directions and the page bar from its current and
 * total page counts.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.UnionEventData;
import app.ui.window.LoadingWindow;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

//联盟事件界面
public class UnionEventPage extends LoadingWindow {

	/**
	 * Latest 5013 data, reassigned on every reply and null until the first one; read by the
	 * adapter and by RewardTabListener.
	 */
	public UnionEventData eventData;
	public PullListView pullToRefresh;
	public EventAdapter eventAdapter;
	public PageBottomBar tabBar;

	//联盟事件页面
	public UnionEventPage() {
		this.setTitleResource(R.string.S173);
	}

	@Override
	public View createInnerView() {
		// 创建按页翻滚条
		this.tabBar = new PageBottomBar(activity);
		tabBar.setOnPageChangeListener(new RewardTabListener(this));
		return tabBar.getRootView();
	}

	@Override
	public void onShow() {
		// Loads only when a load is pending and none is running. The flag is cleared before
		// loadData, so a second onShow during the request does not send another one, while later
		// shows just redraw an existing list.
		if (needsLoad && !loading) {
			this.showLoading();
			needsLoad = false;
			loadData();
		} else {
			if (eventAdapter != null) {
				this.refreshList();
			}
		}
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void loadData() {
		// The page is set on the object createProtocol(5013) returns, and the request is then sent
		// by id alone with this page as listener.
		final UnionEventData request = (UnionEventData) GameProtocolUtil
				.getInstance().createProtocol(5013);
		//设置第一页
		request.setPage(1);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{5013});
	}

	@Override
    public void onCmmandFinished(BaseCommand command) {
		// Replies to other commands are ignored. The first 5013 reply builds the list and later
		// ones only refresh it; in both cases the content then replaces the loading view.
		if (command.commandId == 5013) {
			if (eventAdapter == null) {
				initList();
			} else {
				refreshList();
			}
			this.showContent();
			activity.hidenLoading();
		}
	}

	//联盟事件列表数据适配器
	class EventAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from the reply's eventCount while rows read events by position, so
			// eventCount must not exceed the size of events.
			return eventData.eventCount;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			EventViewHolder holder;
			View itemRoot = convertView;
			// Views are inflated and looked up only for new rows, and recycled rows reuse the
			// holder stored in the tag. Both paths refill the text below.
			if (convertView == null) {
				holder = new EventViewHolder();
				itemRoot = View.inflate(activity,
						R.layout.union_event_item, null);
				holder.contentView = (TextView) itemRoot
						.findViewById(R.id.union_event_content);
				holder.dateView = (TextView) itemRoot
						.findViewById(R.id.union_event_date);
				itemRoot.setTag(holder);
			} else {
				holder = (EventViewHolder) convertView.getTag();
			}
			holder.contentView.setText(eventData.events.get(position).content);
			holder.dateView.setText(UiHelper
					.formatDateTimeSpaced(eventData.events.get(position).time));
			return itemRoot;
		}

		//持有器
		class EventViewHolder {
			public TextView contentView;
			public TextView dateView;
		}
	}

	//初始化列表
	public void initList() {
		eventData = (UnionEventData) GameProtocolUtil.getInstance()
				.createProtocol(5013);
		// The page bar mirrors the reply's current and total pages.
		tabBar.setCurrentPage(eventData.currentPage);
		tabBar.setPageCount(eventData.totalPages);
		this.eventAdapter = new EventAdapter();
		this.pullToRefresh = new PullListView();
		pullToRefresh.setDividerHeight(0);
		pullToRefresh.setAdapter(eventAdapter);
		pullToRefresh.setOnRefreshListener(new TorvaNorRefreshListener(this));

		// Pull directions follow the position in the pages. Page 1 of 1 disables pulling, page 1
		// of 3 pulls from the end only, page 2 of 3 allows both, and page 3 of 3 pulls from the
		// start only. A current page of 0 is treated like the first.
		if (eventData.currentPage <= 1) {
			if (eventData.currentPage >= eventData.totalPages) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else {
			if (eventData.currentPage < eventData.totalPages) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		// The new list view becomes the window content, and refreshList relies on pullToRefresh
		// and tabBar having been set here.
		this.setContentView(this.pullToRefresh.getRootView());
	}

	//刷新列表
	public void refreshList() {
		eventData = (UnionEventData) GameProtocolUtil.getInstance()
				.createProtocol(5013);
		// Ends any running pull animation before the adapter redraws from the new eventData, then
		// applies the same direction rules as initList.
		this.pullToRefresh.completeRefresh();
		this.eventAdapter.notifyDataSetChanged();
		if (eventData.currentPage <= 1) {
			if (eventData.currentPage >= eventData.totalPages) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else {
			if (eventData.currentPage < eventData.totalPages) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		tabBar.setCurrentPage(eventData.currentPage);
		tabBar.setPageCount(eventData.totalPages);
	}

}

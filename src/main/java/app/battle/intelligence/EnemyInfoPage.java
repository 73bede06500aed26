/*
 * Shows a paged, pull-to-refresh list of enemy intelligence entries taken from protocol object
 * 19007. reloadData fetches that object again and pushes its orders, page numbers and pending
 * count into the adapter, list, bottom bar and tab icon. A pull gesture or a page change calls
 * requestPage, which stores the new page and sends request 19007. onCmmandFinished then reloads
 * the data, ends the pull animation, picks the allowed pull directions and hides the loading
 * indicator. The page listens to the shared TaskQueue only between onShow and onHide.
 */
package app.battle.intelligence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.List;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityCommandData;
import app.command.intel.IntelItem;
import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

/**
 * <em>仇敌列表</em>窗口<br>
 * <em>资源索引</em>：
 * <ul>
 * <li>{@link com.belleria.war2victorylib.R.id#btn_on_wait}</li>
 * <li>{@link com.belleria.war2victorylib.R.id#btn_on_battle}</li>
 * <li>{@link com.belleria.war2victorylib.R.id#btn_alliance}</li>
 * <li>{@link com.belleria.war2victorylib.R.id#btn_enemy}</li>
 * <li>{@link com.belleria.war2victorylib.R.layout#intelligence_enemyinfo_bottom}
 * </li>
 * <li>{@link com.belleria.war2victorylib.R.string#S10613}</li>
 * <li>{@link com.belleria.war2victorylib.R.drawable#game_progress_red}</li>
 * </ul>
 */
public class EnemyInfoPage
	extends
	BaseWindow
	implements
	PullToRefreshBase.OnRefreshListener2<ListView>,
	CommandListener,
	TaskListener
{
	/** 仇敌列表数据 */
	public CityCommandData enemyData;
	/** 操作序列 */
	public TaskQueue taskQueue;
	/** 底栏分页 */
	public PageBottomBar bottomPanel;
	/** 区域 */
	public PullListView pullLayout;
	/** 列表适配器 */
	public EnemyListAdapter listAdapter;

	public final int pageType = 1;

	/**
	 * 构造<em>仇敌列表</em>窗口对象
	 * 
	 * @param titleId
	 *            标题索引
	 */
	public EnemyInfoPage(int titleId)
	{
		super(GameActivity.GAME_ACT, null);
		setTitleResource(titleId);
		// The data is fetched in the constructor so that createInnerView can read its page numbers
		// when it builds the bottom bar.
		enemyData =
			(CityCommandData) GameProtocolUtil.getInstance().createProtocol(
				19007);
		taskQueue = TaskQueue.getInstance();
	}

	@Override
	public View createInnerView()
	{
		bottomPanel = new PageBottomBar(activity);

		RelativeLayout layout =
			(RelativeLayout) View.inflate(activity,
				R.layout.intelligence_enemyinfo_bottom,
				null);
		Button btn = (Button) layout.findViewById(R.id.btn_on_wait);
		btn.setOnClickListener(new DeleteClickListener2(this));

		btn = (Button) layout.findViewById(R.id.btn_on_battle);
		btn.setOnClickListener(new ExportClickListener(this));
		btn = (Button) layout.findViewById(R.id.btn_alliance);
		btn.setOnClickListener(new MarkReadClickListener(this));
		btn = (Button) layout.findViewById(R.id.btn_enemy);
		btn.setOnClickListener(new SendActionClickListener(this));

		// The bar starts on the page numbers held when the window was built. reloadData keeps them
		// in sync later.
		bottomPanel.setCurrentPage(enemyData.currentPage);
		bottomPanel.setPageCount(enemyData.pageCount);
		bottomPanel.setOnPageChangeListener(new EnemyPageListener(this));

		bottomPanel.setContentView(layout);
		return bottomPanel.getRootView();
	}

	@Override
	public void onHide()
	{
		// Pairs with the addListener call in onShow, so the page gets queue callbacks only while
		// visible.
		taskQueue.removeListener(this);
	}

	@Override
	public void onClose()
	{

	}

	@Override
	public void onSwitchOut()
	{

	}

	@Override
	public void onShow()
	{
		taskQueue.addListener(this);
		// Fetches fresh data each time the window is shown, so stale pages and counts are
		// replaced.
		reloadData();
	}

	@Override
	public void onRefresh()
	{

	}

	/**
	 * 设置下拉模式
	 */
	public final void applyPullMode()
	{
		// The pull list exists only after createContentView has run. Until then there is nothing
		// to configure.
		if (pullLayout == null)
			return;
		int currentPage = enemyData.currentPage;
		int totalPage = enemyData.pageCount;
		// Example: page 1 of 1 allows manual refresh only. Page 1 of 3 allows pulling from the
		// end, which asks for page 2. Page 2 of 3 allows both directions. Page 3 of 3 allows
		// pulling from the start, which asks for page 2. Cases that match no branch, such as page
		// 1 of 0, leave the previous mode in place.
		if (currentPage == 1 && totalPage == 1)
		{
			pullLayout.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		}
		else
		{
			if (currentPage <= 1)
			{
				if (currentPage < totalPage)
				{
					pullLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}
			else if (currentPage > 1 && currentPage < totalPage)
			{
				pullLayout.setMode(PullToRefreshBase.Mode.BOTH);
			}
			else if (currentPage >= totalPage)
			{
				if (currentPage > 1)
				{
					pullLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
		}
	}

	/**
	 * 更新页脚图标
	 */
	public final void updateFooter()
	{
		// Shows the red progress icon on the tab while pendingCount is above zero, and hides the
		// icon otherwise.
		if (enemyData.pendingCount > 0)
		{
			setTabIconResource(R.drawable.game_progress_red);
		}
		else
		{
			setTabIconVisible(false);
		}
	}

	/**
	 * 重新同步数据
	 */
	public final void reloadData()
	{
		// Replaces enemyData. The adapter still points at the old orders list until refreshItems
		// runs below.
		enemyData =
			(CityCommandData) GameProtocolUtil.getInstance().createProtocol(
				19007);
		// The adapter and pullLayout are created together in createContentView, so checking the
		// adapter covers both.
		if (listAdapter != null)
		{
			listAdapter.refreshItems();
			pullLayout.refresh();
		}
		if (bottomPanel != null)
		{
			bottomPanel.setCurrentPage(enemyData.currentPage);
			bottomPanel.setPageCount(enemyData.pageCount);
		}
		updateFooter();
	}

	/**
	 * 仇敌列表适配器对象
	 */
	class EnemyListAdapter
		extends
		BaseAdapter
	{
		/** 情报基本列表 */
		public List<IntelItem> items;

		public EnemyListAdapter()
		{
			refreshItems();
		}

		/**
		 * 刷新情报数据列表
		 */
		public void refreshItems()
		{
			// Keeps a reference to the current data object's orders list, so this must be called
			// again after each reload.
			items = enemyData.orders;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			EnemyInfoHolder holder;
			List<IntelItem> items = this.items;
			View view;
			// Reused rows are expected to carry their holder as the view tag. New rows get a fresh
			// holder through IntelligenceViews.createItemView.
			if (convertView == null)
			{
				holder = new EnemyInfoHolder();
				view = IntelligenceViews.createItemView(holder);
			}
			else
			{
				holder = (EnemyInfoHolder) convertView.getTag();
				view = convertView;
			}
			// Set on every bind because a recycled holder may still hold the values from its
			// previous row.
			holder.entries = items;
			holder.kind = 1;
			IntelligenceViews.bindItem(
				view,
				holder,
				position,
				getTabHost());
			return view;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pulling up asks for the next page and pulling down asks for the previous one.
		// requestPage drops targets outside 1..pageCount.
		requestPage(enemyData.currentPage + 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		requestPage(enemyData.currentPage - 1);
	}

	/**
	 * 请求刷新列表
	 * 
	 * @param page
	 *            请求的页数
	 */
	public void requestPage(int page)
	{
		// Example with 3 pages while on page 3: a request for page 4 or page 3 sends nothing and
		// only resets the bottom bar display.
		if (page != enemyData.currentPage
			&& page > 0
			&& page <= enemyData.pageCount)
		{
			GameActivity.GAME_ACT.showLoading();
			// The page number is stored on the shared 19007 data object before the request is
			// sent.
			enemyData.setCurrentPage(page);
			GameProtocolUtil.getInstance().sendRequest(
				this,
				new int[] { 19007 });
		}
		// Runs whether or not a request was sent.
		bottomPanel.showDisplayMode();
	}

	@Override
	public void onStart()
	{
		reloadData();
	}

	@Override
	public void onStop()
	{
		reloadData();
	}

	@Override
	public void onCmmandFinished(BaseCommand command)
	{
		// Only the 19007 reply is handled. hidenLoading pairs with the showLoading call in
		// requestPage.
		if (command.commandId == 19007)
		{
			reloadData();
			pullLayout.completeRefresh();
			// Pull modes are set again after the reload, because the current page may have
			// changed.
			applyPullMode();
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

	@Override
	public View createContentView()
	{
		pullLayout = new PullListView();
		// The adapter reads enemyData.orders when it is constructed, so enemyData must already be
		// set, which the constructor ensures.
		listAdapter = new EnemyListAdapter();
		pullLayout.setAdapter(listAdapter);
		pullLayout.setDividerHeight(0);
		pullLayout.setEmptyTextRes(R.string.S10613);
		pullLayout.updateEmptyState();

		pullLayout.setOnRefreshListener(this);
		// Called after pullLayout is assigned, so the null guard in applyPullMode passes here.
		applyPullMode();
		return pullLayout.getRootView();
	}

	@Override
	public View getTabView(boolean ignoreCache)
	{
		View base = super.getTabView(false);
		// Updates the tab icon from pendingCount each time the tab view is requested.
		updateFooter();
		return base;
	}
}

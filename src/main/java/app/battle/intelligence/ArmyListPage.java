/*
 * Paged intelligence list window driven by the 19008 protocol data, whose rows the adapter reads
 * from the list stored under type key -1. Paging goes through loadPage, which sends a 19008
 * request. onCmmandFinished then calls refresh, which re-reads the data, reloads the adapter,
 * updates the bottom bar and pull mode, and adds the page to the task queue if it is not already
 * listening. Showing, starting and stopping the window also refresh it, while hiding it removes
 * the queue listener.
 */
package app.battle.intelligence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceData;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.List;

public class ArmyListPage extends BaseWindow implements PullToRefreshBase.OnRefreshListener2<ListView>, CommandListener, TaskListener{
	public ArmyAdapter adapter;
	public PageBottomBar armyInfoView;
	
	public PullListView listView;
	
	/**
	 * Replaced on every refresh with the object createProtocol(19008) returns; the adapter reads
	 * it through getIntelligence.
	 */
	public IntelligenceData intelligence;
	
	public List<TaskListener> listeners;
	public TaskQueue intelligenceManager;
	public int titleRes;

	public ArmyListPage(int armyTypeTitle ){
		super(GameActivity.GAME_ACT, null);
		this.setTitleResource(armyTypeTitle);
		// 19008: intelligence list protocol
		intelligence = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
		titleRes = R.string.S10604;
		intelligenceManager = TaskQueue.getInstance();
	}
	
	public ArmyListPage(int armyTypeTitle , int emptyTextTitle){
		this(armyTypeTitle);
		titleRes = emptyTextTitle;
	}
	
	
	@Override
	public View createContentView() {
		listView = new PullListView();
		adapter = new ArmyAdapter();
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setEmptyTextRes(titleRes);
		listView.updateEmptyState();
		listView.setOnRefreshListener(this);
		updatePullMode();
		return listView.getRootView();
	}


	/**
	 * Each of the four action buttons gets a listener that holds this page. The bar starts on the
	 * data's current page and page count, and page changes go to PageChangeListener.
	 */
	@Override
	public View createInnerView() {

		armyInfoView = new PageBottomBar(activity);
		RelativeLayout infoView = (RelativeLayout) View.inflate(this.activity,R.layout.intelligence_armyinfo_bottom, null);

		final Button testXButton = (Button) infoView.findViewById(R.id.btn_army_hold);
		
		testXButton.setOnClickListener(new DetailActionListener(this));
		
		final Button testYButton = (Button) infoView.findViewById(R.id.btn_on_way_battle);
		testYButton.setOnClickListener(new ModeZeroListener(this));
		
		final Button testZButton = (Button) infoView.findViewById(R.id.btn_on_wait);
		testZButton.setOnClickListener(new CancelListener(this));
		
		final Button testVButton = (Button) infoView.findViewById(R.id.btn_on_battle);
		testVButton.setOnClickListener(new ModeTwoListener(this));
		
		armyInfoView.setCurrentPage(intelligence.currentPage);
		armyInfoView.setPageCount(intelligence.pageCount);
		armyInfoView.setOnPageChangeListener(new PageChangeListener(this));
		armyInfoView.setContentView(infoView);
		return armyInfoView.getRootView();
	}
	
	
	class ArmyAdapter extends BaseAdapter{
		public List<IntelItem> items;
		
		public ArmyAdapter() {
			reloadItems();
		}
		/**
		 * Takes the list stored under key -1 in listsByType. A missing list becomes an empty one,
		 * so getCount and getItem never see null.
		 */
		public void reloadItems() {
			IntelligenceData intelInfo = getIntelligence(ArmyListPage.this);
			items = intelInfo.listsByType.get(-1);
			if(items == null) {
				items = new ArrayList<IntelItem>(0);
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Reuses the holder stored as the tag of a recycled view. Every call resets entries and
		 * sets kind to 0 before bindItem fills the row for this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			EnemyInfoHolder holder;
			if(convertView == null) {
				holder = new EnemyInfoHolder();
				view = IntelligenceViews.createItemView(holder);
			} else {
				view = convertView;
				holder = (EnemyInfoHolder)view.getTag();
			}
			holder.entries = items;
			holder.kind = 0;
			IntelligenceViews.bindItem(view, holder, position,getTabHost());
			return view;
		}
		
	}

	/**
	 * Picks pull directions from current page cp and page count pc: 1 of 1 allows manual refresh
	 * only, 1 of 3 pulls from the end for the next page, 2 of 3 allows both, and 3 of 3 pulls from
	 * the start. If no case matches, for example cp 0 with pc 0, the mode stays as it was.
	 */
	public final void updatePullMode(){
		if(listView == null)
			return;
		
		int cp = this.intelligence.currentPage , pc = this.intelligence.pageCount;
		
		if(cp == 1 && pc == 1)
			this.listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		else if(cp <=1 && cp <pc)
			this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		else if(cp > 1 && cp < pc)
			this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		else if(cp > 1 && cp >=pc)
			this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	/**
	 * Ignores the current page and any page outside 1..pageCount; on page 1, for example, a
	 * pull-down asks for page 0 and sends nothing. A valid page shows the loading overlay and
	 * sends 19008 with type -1, the key reloadItems reads. The bar's display mode is reset in
	 * every case.
	 */
	public void loadPage(int pageId) {
		int cp = this.intelligence.currentPage , pc = this.intelligence.pageCount;
		if(pageId != cp && pageId > 0 && pageId <= pc) {
			GameActivity.GAME_ACT.showLoading();
			this.intelligence.setRequest((byte) -1,pageId);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
		}
		armyInfoView.showDisplayMode();
	}
	
	/**
	 * Uses armyInfoView, so it needs createInnerView to have run. The adapter is reloaded only
	 * once the content view exists. The closing loop compares the queue's listeners with equals,
	 * so this page is added only when it is not already registered.
	 */
	public final void refresh(){
		this.intelligence = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
		intelligenceManager.reloadData();
		if(adapter != null) {
			adapter.reloadItems();
			listView.refresh();
		}
		armyInfoView.setCurrentPage(intelligence.currentPage);
		armyInfoView.setPageCount(intelligence.pageCount);
		updatePullMode();
		
		listeners = intelligenceManager.getListeners();
		for(int i = 0 ; i < listeners.size() ; i++){
			TaskListener item = listeners.get(i);
			if(item.equals(this)){
				return;
			}
		}
		intelligenceManager.addListener(this);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(this.intelligence.currentPage + 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(this.intelligence.currentPage - 1);

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only the 19008 reply is handled. refresh runs first, and then the pull indicator and the
		// loading overlay are closed.
		if(command.commandId == 19008 ){
			refresh();
			listView.completeRefresh();
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

	@Override
	public void onShow() {
		this.refresh();
	}

	@Override
	public void onHide() {
		intelligenceManager.removeListener(this);
	}
	@Override
	public void onSwitchOut() {
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onStart() {
		this.refresh();
	}
	@Override
	public void onStop() {
		this.refresh();
	}
	@Override
	public void onClose() {
		
	}
	public static IntelligenceData getIntelligence(ArmyListPage armList) {
		return armList.intelligence;
	}
}

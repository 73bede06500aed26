/*
 * Paged list of queued army rows, drawn from the ArmyData for protocol 3010, with rows from the
 * DeserterData for 3012 added only on the last page. The adapter turns both into DeserterEntry
 * rows. Army rows keep their source id and get an enabled recall button; deserter rows get the
 * noTimeValue sentinel and a disabled button. A SecondClock observer counts each row's time down
 * every tick and drops expired rows. Loading another page requests 3010 and 3012, and the 3012
 * reply reloads the data and appends rows. A recall click requests 3011, and that reply opens
 * ArmyRecallWindow.
 */
package app.ui.expedition;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.army.ArmyData;
import app.command.army.ArmyEntry;
import app.command.army.DeserterData;
import app.command.army.DeserterRecord;
import app.command.army.RecallData;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 僵尸窗口，以可下拉刷新的分页列表显示僵尸队列。
 */
public class DeserterWindow  extends BaseWindow implements Observer, CommandListener,
WSPullRefreshViewPager.LoadMoreListener
{
	/**
	 * Rows per page for pageCount. It is a float so the division keeps its fraction for Math.ceil.
	 */
	public final float pageDivisor = 4.0f;
	/**
	 * Sentinel stored in sourceId of deserter rows. getView compares against it to disable
	 * recalling.
	 */
	public final long noTimeValue = -11;
	
	//显示僵尸和属于该僵尸的显示类型项
	public List<DeserterEntry> entries;
	//僵尸协议数据和僵尸信息数据
	public ArmyData armyData;
	public DeserterData deserterData;
	//僵尸面板所依附的父控件
	public final ConfirmTrainingWindow parentWindow;
	public DeserterAdapter adapter;
	//总页数（每页4项）
	public int pageCount = 0;
	//可下拉刷新的分页列表
	public WSPullRefreshViewPager pullRefreshPager;
	
	/**
	 * Page last loaded. It is taken from armyData.currentPage and advanced by loadMore.
	 */
	public int pageIndex;
	
	/**
	 * 僵尸控件类，构造函数首先初始化僵尸控件的title标题.
	 * 获取僵尸协议数据和补充僵尸数据。
	 * @param window 父窗口
	 */
	public DeserterWindow(ConfirmTrainingWindow window)
	{
		super(GameActivity.GAME_ACT, null);
		entries = new ArrayList<DeserterEntry>();
		
		setTitleResource(R.string.S10157);
		parentWindow = window;
		
		armyData = (ArmyData)GameProtocolUtil.getInstance().createProtocol(
				3010);
		deserterData = (DeserterData)GameProtocolUtil.getInstance().createProtocol(
				3012);
		
		// Example: armyCount 7 and deserterCount 2 give 9 / 4 = 2.25, which rounds up to 3 pages.
		float count = armyData.armyCount + deserterData.deserterCount;
		pageCount = (int)Math.ceil(count / pageDivisor);
		pageIndex = armyData.currentPage;
	}
	
	/**
	 * 列表区域，由WSPullRefreshViewPager负责刷新和加载下一页。
	 */
	@Override
	public View createContentView()
	{
		// The adapter's constructor calls refreshAll, so entries are filled before the pager first
		// asks for rows.
		adapter = new DeserterAdapter();
		pullRefreshPager = new WSPullRefreshViewPager(GameActivity.GAME_ACT,
				1, adapter);
		pullRefreshPager.setPullEnabled(true);
		pullRefreshPager.setEmptyText(R.string.S10771);
		pullRefreshPager.setLoadMoreListener(this);
		pullRefreshPager.setItemCount(armyData.armyCount + deserterData.deserterCount);				
		//注册计时观察者，用于更新剩余时间
		SecondClock.getInstance().putObserver(EventCodes.CODE_9, this);
		return pullRefreshPager.getContentView();
	}

	/**
	 * 底部区域：显示僵尸数量和上限信息。
	 */
	@Override
	public View createInnerView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.deserter_bottom, null);
		TextView info = (TextView) view.findViewById(R.id.info);
		String s = activity.getString(R.string.nv01s576);
		// The limit is divided by 24 for the third format argument. Below 1, the placeholder
		// becomes a float and the value is rounded to one decimal, so 6 / 24 = 0.25 shows as 0.3.
		// From 1 up the value is truncated to int, so 36 / 24 = 1.5 shows as 1.
		float d = armyData.armyLimit / 24.0f;
		String text;
		if(d < 1)
		{
			s = s.replace("%3$d", "%3$f");
			d = Math.round(d * 10) / 10.0f;
			text = String.format(s, deserterData.deserterCount,
					deserterData.deserterLimit, d);
		}
		else
		{
			text = String.format(s, deserterData.deserterCount,
					deserterData.deserterLimit, (int)d);
		}
		info.setText(text);
		return view;
	}
	
	/***
	 * 刷新列表.
	 */
	@Override
	public void onShow() 
	{
		pullRefreshPager.refresh();
	}

	@Override
	public void onHide()
	{

	}

	@Override
	public void onClose()
	{
		// Stops the per-second update calls started in createContentView.
		SecondClock.getInstance().removeObserver(EventCodes.CODE_9);
	}

	/**
	 * 计时回调：减少剩余时间，移除到期项并刷新列表
	 */
	@Override
	public void update(Observable o, Object arg) 
	{
		if(entries == null ||entries.size() < 1)
		{
			return;
		}
		for(int i=0;i<entries.size();i++)
		{
			// A row with time left loses 1000 ms per tick. Any row at or below zero is removed in
			// the same pass, including a row that arrived with no time.
			if(entries.get(i).remainingMillis > 0)
			{
				entries.get(i).remainingMillis -= 1000;
			}
			if(entries.get(i).remainingMillis <= 0)
			{
				entries.remove(i);
				// Steps back so the element that shifted into slot i after the removal is also
				// checked.
				i--;
			}
		}
		if(pullRefreshPager != null)
		{
			pullRefreshPager.refresh();
		}
	}
	
    @Override
    public void loadMore() 
    {
        // Only a page before totalPages triggers a request. Otherwise the pull indicator is simply
        // completed.
        if(pageIndex < armyData.totalPages)
        {
        	GameActivity.GAME_ACT.showLoading();
            // Pre-increment: while on page 1 of 3, page 2 is requested.
            armyData.setPage(++pageIndex);
            GameProtocolUtil.getInstance().sendRequest(this, new int[] { 3010, 3012 });
        }
        else
        {
        	if(pageIndex == armyData.totalPages)
        	{
        		int lastPage = pageCount;
            }
        	pullRefreshPager.refreshView.onRefreshComplete();
        }
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity activity = GameActivity.GAME_ACT;
		switch(command.commandId)
		{
		//僵尸召回数据返回后打开召回窗口
		case 3011:
			// ArmyRecallWindow reads the RecallData for 3011 in its constructor and uses
			// parentWindow as its parent.
			activity.hidenLoading();
			ArmyRecallWindow window = new ArmyRecallWindow(parentWindow);
			this.activity.mGameWindowManager.showWindow(window);
			break;
		//僵尸数据更新
		case 3012:
			// reloadData runs first so the builders read the newly returned ArmyData and
			// DeserterData. refreshAll then appends that page's rows to entries.
			reloadData();
			adapter.refreshAll();
			pullRefreshPager.refresh();
			// Ends the pull indicator that loadMore left running.
			pullRefreshPager.refreshView.onRefreshComplete();
			// Pairs with showLoading in loadMore and in the recall button's click handler.
			activity.hidenLoading();
			break;
		}
	}
	
	@Override
	public void onRefresh(){
	}
	
	@Override
	public void onSwitchOut()
	{
	
	}
	
	/**
	 * 重新载入僵尸和属于僵尸的数据显示类型.
	 * 载入当前页面僵尸数据{@link ArmyData}
	 * 载入僵尸数据{@link DeserterData}
	 */
	public final void reloadData()
	{
		armyData = (ArmyData) GameProtocolUtil.getInstance()
		.createProtocol(3010);
		deserterData = (DeserterData) GameProtocolUtil.getInstance()
		.createProtocol(3012);
		
		// Same page math as the constructor, redone against the reloaded data.
		pageIndex = armyData.currentPage;
		float count = armyData.armyCount + deserterData.deserterCount;
		pageCount = (int)Math.ceil(count / pageDivisor);
	}
	
	/**
	 * 构建显示僵尸队列信息
	 */
	public final void buildArmyEntries()
	{
		if(entries == null)
		{
			return;
		}
		
		// 显示多个训练队列信息
		for (int i = 0; i < armyData.entryCount; i++) 
		{
			ArmyEntry entry = armyData.entries.get(i);
			DeserterEntry item = new DeserterEntry();
			item.remainingMillis = entry.remainingMillis;
			item.count = entry.count;
			item.sourceId = entry.sourceId;
			item.armyType = entry.armyType;
			
			entries.add(item);

		}	
	}
	
	/**
	 * 构建僵尸信息，仅在最后一页时添加
	 */
	public final void buildDeserterEntries()
	{
		// Deserter rows are added only when the loaded page is the last one and at least one
		// deserter exists, so they follow every army row.
		if(armyData.currentPage != armyData.totalPages
				|| deserterData.deserterCount <= 0)
		{
			return;
		}
		// 僵尸信息显示类型数据整合
		for(int i=0;i<deserterData.deserterCount;i++)
		{
			DeserterRecord row = deserterData.records.get(i);
			DeserterEntry item = new DeserterEntry();
			item.remainingMillis = row.remainingMillis;
			item.count = row.count;
			// Marks the row so getView disables its recall button.
			item.sourceId = noTimeValue;
			item.armyType = row.armyType;
			
			entries.add(item);
		}
	}
	
	/**
	 * 僵尸列表适配器
	 */
	class DeserterAdapter implements WSPullRefreshViewPager.PageAdapter
	{
		public DeserterAdapter(){
			refreshAll();
		}
		
		/**
		 * 重新构建僵尸信息集合.
		 */
		public void refreshAll(){
			buildArmyEntries();
			buildDeserterEntries();
		}

		/**
		 * 获取适配器项目数目
		 */
		@Override
		public int getCount(){
			return entries.size();
		}

		/**
		 * 根据位置创建或复用列表项视图.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			DeserterViewHolder holder;
			// Child views are looked up only for a newly inflated view. A recycled view reuses the
			// holder stored in its tag.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.deserter_item, parent, false);
				holder = new DeserterViewHolder();
				convertView.setTag(holder);
								
				holder.nameView = (TextView) convertView.findViewById(R.id.deserter_name);
				holder.countView = (TextView) convertView.findViewById(R.id.deserter_count);
				holder.iconView = (ImageView) convertView.findViewById(R.id.deserter_icon);
				holder.timeView = (TextView) convertView.findViewById(R.id.deserter_time);
				holder.recallButton = (Button) convertView.findViewById(R.id.deserter_button);
			}
			else
			{
				holder = (DeserterViewHolder) convertView.getTag();
			}
			//显示僵尸和属于该僵尸的显示类型项
			holder.entry = entries.get(position);
			holder.nameView.setText(GameDataStore.getCachedName(AppConfig.side, 
			holder.entry.armyType));
			holder.countView.setText(Integer.toString(holder.entry.count));
			ImageLoader.displayImage(UnitUtils.keyOf(holder.entry.armyType,
						AppConfig.side), ImageCategory.army,
						holder.iconView);
			holder.timeView.setText(UiHelper.formatHmsText(holder.entry.remainingMillis));
			
			// 僵尸记录没有来源，不可召回
			if(holder.entry.sourceId == noTimeValue)
			{
				holder.recallButton.setEnabled(false);
				holder.recallButton.setText(R.string.V24S09829);
			}
			else
			{
				holder.recallButton.setEnabled(true);
				holder.recallButton.setText(R.string.S10545);
				holder.recallButton.setOnClickListener(holder);
			}
			return convertView;
		}
		
		/**
		 * 列表项视图持有者，同时处理召回按钮点击.
		 */
		class DeserterViewHolder implements View.OnClickListener
		{
			public TextView nameView;
			public TextView countView;
			public ImageView iconView;
			public TextView timeView;
			public Button recallButton;
			//显示僵尸和属于该僵尸的显示类型项
			public DeserterEntry entry;
			
			@Override
			public void onClick(View v) 
			{
				SoundPlayer.play((byte) 0);
				GameActivity.GAME_ACT.showLoading();
				// Puts this row's source id on the RecallData for 3011 before sending. The reply
				// reaches onCmmandFinished under case 3011.
				RecallData row = (RecallData)GameProtocolUtil.getInstance()
				.createProtocol(3011);
				row.setSourceId(entry.sourceId);
				GameProtocolUtil.getInstance().sendRequest(DeserterWindow.this, new int[] { 3011 });
			}
		}
	}
	
	/**
	 * One list row built from either an ArmyEntry or a DeserterRecord. update counts
	 * remainingMillis down.
	 */
	class DeserterEntry
	{
		public long remainingMillis;
		public int count;
		public long sourceId;
		public int armyType;
	}
}

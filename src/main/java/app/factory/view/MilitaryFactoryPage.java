/*
 * Window page that lists the city's armies in a pull-refresh pager, with a bottom bar comparing
 * used and total storage space. createContentView builds the adapter and pager, and
 * createInnerView builds the bar. The static needsRefresh flag makes the next onShow reload the
 * pages and the storage text. Pager views are cached by position for getCachedView, and openDetail
 * opens an ArmyTrainingDialog for the chosen army.
 */
package app.factory.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.army.ArmyListRequest;
import app.ui.window.BaseWindow;

/**
 * 部队列表界面
 */
public class MilitaryFactoryPage extends BaseWindow {
	public SparseArray<View> viewCache;
	public WSPullRefreshViewPager pager;
	public FactoryPagerAdapter adapter;
	public ViewGroup rootView;
	public TextView freeSpaceText;

	public final TrainingQueueDialog host;
	/**
	 * Static, so one flag covers every instance; onShow clears it before reloading.
	 */
	public static boolean needsRefresh;
	
	public MilitaryFactoryPage(TrainingQueueDialog parent) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S10144);
		host = parent;
		viewCache = new SparseArray<View>();
	}
	
	@Override
	public View createInnerView() {
		rootView = (ViewGroup) View.inflate(activity, R.layout.military_factory_bottom, null);
		
		freeSpaceText = (TextView) rootView.findViewById(R.id.free_space);
		// rootView and freeSpaceText must be assigned before this call, since updateFreeSpace uses
		// both.
		updateFreeSpace();
		return rootView;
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
		if(needsRefresh){
			needsRefresh = false;
			clearPages();
			updateFreeSpace();
		}
	}

	@Override
	public void onSwitchOut() {
	}
	
	/**
	 * Hides the bar when the host has no cityInfo or the task type is 14 or 25. Otherwise it sums
	 * size times weight over every army in the list and shows the sum against capacity times
	 * 10000; for example, 100 units of weight 3 plus 20 of weight 10 give 500 against 50000 for
	 * capacity 5.
	 */
	public final void updateFreeSpace(){
		if (host.cityInfo == null) {
			rootView.setVisibility(View.GONE);
			return;
		}
		int type = host.cityInfo.task.type;
		if (type == 14 || type == 25) {
			setTitleResource(R.string.S10144);		
			rootView.setVisibility(View.GONE);
		} else {
			setTitleResource(R.string.S10146);
			rootView.setVisibility(View.VISIBLE);
			ArmyListRequest protocol = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
			int size = protocol.getCount();
			long curr = 0;
			for (int i = 0; i < size; i++) {
				ArmyInfo na = protocol.getArmyInfo(protocol.armyIds.get(i));
				curr += na.size * na.weight;
			}
			long total = host.cityInfo.task.capacity * 10000;
			freeSpaceText.setText(String.format(activity.getText(R.string.S09954).toString(), Long.toString(curr), Long.toString(total)));
		}
	}

	public void clearPages() {
		// Needs createContentView to have run, since adapter and pager are created there.
		adapter.refresh();
		pager.refresh();
	}

	public void openDetail(int position) {
		FactoryPagerAdapter.ArmyEntry na = (FactoryPagerAdapter.ArmyEntry) adapter
				.getItem(position);
		ArmyTrainingDialog window = new ArmyTrainingDialog(this.host,
				host.cityInfo, na.state, na.info);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
	}

	@Override
	public View createContentView() {
		adapter = new FactoryPagerAdapter(this.host);
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
		pager.setItemCount(adapter.getCount());
		pager.setPullEnabled(false);
		return pager.getContentView();
	}

	public View getCachedView(int position) {
		return this.viewCache.get(position);
	}
	
	class FactoryPagerAdapter extends ArmyListAdapter {
		
		public FactoryPagerAdapter(TrainingQueueDialog parent){
			super(parent);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Each built view overwrites the cached one at its position, so the cache holds the
			// latest view for each position.
			MilitaryFactoryPage.this.viewCache.put(position, view);
			return view;
		}
	}
}

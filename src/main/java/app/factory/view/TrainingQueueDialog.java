/*
 * Tab window for a city's military factory, holding a MilitaryFactoryPage and a TrainingPage, plus
 * a CityDefenseWindow for cities whose task type is neither 14 nor 25. Its data come from the
 * cached protocol 3006 army list. sortQueue orders the army ids as trainable first, then short of
 * resources, then short of requirements. refreshQueueView copies the total time and queue and,
 * when items are pending, selects tab 1 and subscribes to the second clock. Each tick, update
 * counts the head item down by 1000 ms; once it is below zero the item is removed, the pages
 * refresh if this window is on screen, and a toast is shown.
 */
package app.factory.view;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.battle.line.MapMarker;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.army.ArmyListRequest;
import app.command.army.ArmyQueueItem;
import app.command.player.PlayerData;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.ResourceProducer;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import app.ui.expedition.CityDefenseWindow;
import app.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TrainingQueueDialog extends TabWindow implements MapMarker, Observer{
	public ArrayList<ArmyQueueItem> queueItems;
	public final MilitaryFactoryPage adapter;
	public final TrainingPage panel;
	public final SecondClock clock = SecondClock.getInstance();
	public long totalTime;
	public Army cityInfo = null;

	public TrainingQueueDialog(BaseWindow parent , Army city) {
		super(parent);	
		// Cleared here; update sets it to true before calling onShow when a queue item finishes.
		MilitaryFactoryPage.needsRefresh=false;
		GameProtocolUtil proto = GameProtocolUtil.getInstance();
		ArmyListRequest request = (ArmyListRequest)proto.createProtocol(3006);
		this.totalTime = request.totalTime;
		this.cityInfo = city;
		this.queueItems = request.queue;
		this.setTabIndex(19);
		this.adapter = new MilitaryFactoryPage(this);
		this.panel = new TrainingPage (this);
		int titleRes = R.string.S10143;
		// The defense page is added before the two factory pages, and only for task types other
		// than 14 and 25.
		if ((city.task.type != 14) && (city.task.type != 25)){
			titleRes = R.string.S09927; 
			this.addPage(new CityDefenseWindow());
		}
		this.panel.setTitleResource(titleRes);
		this.addPage(this.adapter);
		this.addPage(this.panel);
		this.refreshQueueView();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Unsubscribed so the clock stops calling update after the dialog closes.
		this.clock.deleteObserver(this);
	}
	
	@Override
	public void onShow() {
		this.refreshQueueView();
		this.adapter.onShow();
		this.panel.onShow();
	}
	
	public MilitaryFactoryPage getAdapter(){
		return this.adapter;
	}
	// Trainable armies first, then those lacking resources, then those with unmet requirements
	public final void sortQueue() {
		GameProtocolUtil proto = GameProtocolUtil.getInstance();
		ArmyListRequest request = (ArmyListRequest) proto.createProtocol(3006);
		
		List<Integer> list = request.armyIds;
		// The three lists are joined at the end, and each keeps the armyIds order of its members.
		ArrayList<Integer> _ids = new ArrayList<Integer>(list.size());
		ArrayList<Integer> _insufficient = new ArrayList<Integer>();//资源不足
		ArrayList<Integer> insufficientRequirement = new ArrayList<Integer>();//需求不足
		
		nextArmy:
		for (int i = 0; i < list.size(); i++) {
			ArmyInfo info = request.getArmyInfo(list.get(i).intValue());
			// Building, tech and cimelia lists are checked in turn; the first lacking entry puts
			// the army in the requirement list and skips to the next army.
			List inplevelInfos = info.buildings;
			
			for (int j = 0; j < inplevelInfos.size(); j++) {
				BuildingLevelInfo levelInfo = (BuildingLevelInfo) inplevelInfos.get(j);
				if (levelInfo.lacking) {
					insufficientRequirement.add(Integer.valueOf(info.armyId));
					continue nextArmy;
				}
			}
			inplevelInfos = info.techs;
			for (int j = 0; j < inplevelInfos.size(); j++) {
				RequirementBuilding building = (RequirementBuilding) inplevelInfos.get(j);
				if (building.lacking) {
					insufficientRequirement.add(Integer.valueOf(info.armyId));
					continue nextArmy;
				}
			}
			
			List<CimeliaInfo> cimeliaInfos = info.cimelias;
			for (int j = 0; j < cimeliaInfos.size(); j++) {
				CimeliaInfo cimeliaInfo = cimeliaInfos.get(j);
				if (cimeliaInfo.lacking) {
					insufficientRequirement.add(Integer.valueOf(info.armyId));
					continue nextArmy;
				}
			}
			// Player data and the reloaded producer are fetched again for each army that passes
			// the requirement checks.
			PlayerData player = (PlayerData) proto.createProtocol(1005);
			ResourceProducer producer = ResourceProducer.getInstance();
			producer.reload();
			// Too little population counts as a requirement shortfall, not a resource one; for
			// example, peopleRate 4 against occupiedPeople 5 lands here.
			if (producer.peopleRate < info.occupiedPeople) {
				insufficientRequirement.add(Integer.valueOf(info.armyId));
				continue;
			}
			
			// Any single stock below its cost, nuc included, puts the army in the resource list;
			// for example, food 100 against foodCost 120.
			if ( (producer.food < info.foodCost) ||
				 (producer.stone < info.stoneCost) ||
				 (producer.wood < info.woodCost) ||
				 (producer.iron < info.ironCost) ||
				 (player.nuc < info.nucCost)) {
				_insufficient.add(Integer.valueOf(info.armyId));
				continue;
			}
			_ids.add(Integer.valueOf(info.armyId));
		}

		for (int i = 0; i < _insufficient.size(); i++) {
			_ids.add(Integer.valueOf(_insufficient.get(i)
					.intValue()));
		}
		
		for (int i = 0; i < insufficientRequirement.size(); i++) {
			_ids.add(Integer.valueOf(insufficientRequirement
					.get(i).intValue()));
		}

		// The order is stored on the cached request rather than returned.
		request.sortedIds = _ids;
	}

	public final void refreshQueueView() {
		GameProtocolUtil proto = GameProtocolUtil.getInstance();
		ArmyListRequest request = (ArmyListRequest)proto.createProtocol(3006);
		// Sorting runs before the copy, so sortedIds are fresh on the request.
		sortQueue();
		
		this.totalTime = request.totalTime;
		this.queueItems = request.queue;
		int titleRes = R.string.S10210;
		if ((this.cityInfo.task.type != 14) && (this.cityInfo.task.type != 25)){
			titleRes = R.string.S10203;
		}
		this.setTitle((this.activity.getText(titleRes)+"("+this.activity.getString(R.string.lv) + this.cityInfo.task.level + ")"));
		// With nothing pending the clock is not subscribed and the current tab is left as it is.
		if(request.pendingCount <= 0){
			return;
		}
		this.setCurrentIndex(1);
		// Subscribed under CODE_12; onClose and update remove it.
		this.clock.putObserver(EventCodes.CODE_12, this);
	}
	
	//调用TrainingQueueDialog监听器监听SeondClock 更新队列及时间
	@Override
	public void update(Observable o, Object arg) {
		// An empty queue ends the subscription.
		if(this.queueItems.size() <=0){
			this.clock.deleteObserver(this);
			return;
		}
		ArmyQueueItem item = this.queueItems.get(0);
		final long left = item.timeLeft;
		// While timeLeft is zero or more it drops by 1000, and the panel redraws only when this
		// window is the one shown; 2500 goes to 1500, then 500, then -500, and the tick after that
		// removes the item.
		if(left >=0){
			item.timeLeft = left - 1000;
			if (this.activity.mGameWindowManager.isShown()
				&& (this.activity.mGameWindowManager.getCurrentWindow() == TrainingQueueDialog.this)) {					
				this.panel.refreshView();
			}else{
				return;
			}
		}else{
			// The head item is removed once its time is negative, and the clock subscription ends
			// when the queue is empty.
			this.panel.clearAdapter();
			this.queueItems.remove(0);
			if(this.queueItems.size() <=0){
				this.clock.deleteObserver(this);				
			}
			if (this.activity.mGameWindowManager.isShown()
					&& (this.activity.mGameWindowManager.getCurrentWindow() == TrainingQueueDialog.this)) {					
				// The flag is set before onShow so the refresh that follows sees it.
				MilitaryFactoryPage.needsRefresh=true;
				onShow();
			}
			// Task type 14 gets its own toast text and title; the toast is shown whether or not
			// the window is visible.
			int msgRes = R.string.nv01s162;
			int titleRes = R.string.nv01s170;
			if(this.cityInfo.task.type == 14){
				msgRes = R.string.V24S09793;
				titleRes = R.string.nv01s169;
			}
			Toaster.show(msgRes, titleRes);
		}
	}

	public View getTabView(int index) {
		// The adapter field is final, so it can be null only while the constructor runs.
		return this.adapter != null?this.adapter.getCachedView(index) : null;
	}
}

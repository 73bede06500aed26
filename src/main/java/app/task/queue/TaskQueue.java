/*
 * Keeps one lazily created queue that counts down order items held by three protocol data models
 * and refreshes those models from the server. loadDataModels gets the CityCommandData (19007),
 * IntelligenceData (19008) and ExpeditionCommandData (20002) objects, copies their lists and
 * indexes orders in state 0, 1 or 3 into activeOrders. Once addListener registers the queue with
 * SecondClock under CODE_1, each update counts active orders down or, while listeners exist, sends
 * a refresh of all three ids on the thirtieth update. The 19008 refresh reply reloads the models
 * and calls onStart on listeners; the clock observer is dropped once no listener and no active
 * order remain, or on clearAll.
 */
package app.task.queue;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.event.EventCodes;
import app.event.SecondClock;
import app.game.ui.ServerTimeView;
import app.battle.intelligence.IntelligencePanel;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityCommandData;
import app.command.army.IntelligenceData;
import app.command.army.ExpeditionCommandData;
import app.command.intel.IntelItem;
import app.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class TaskQueue implements Observer, CommandListener {
	public static TaskQueue instance;
	/**
	 * Order list read from IntelligenceData under key -1; rebound by each getCurrentOrders or
	 * reloadOrders call.
	 */
	public List<IntelItem> currentOrders;
	/**
	 * Orders list of CityCommandData; it is counted down only on updates where currentOrders
	 * finished nothing.
	 */
	public List<IntelItem> backupOrders;
	public ArrayList<IntelItem> troopList;
	public GameProtocolUtil dispatcher;
	public IntelligenceData militaryData;
	public CityCommandData cityData;
	public ExpeditionCommandData expeditionData;
	/**
	 * Orders of currentOrders in state 0 or 3, keyed by id, rebuilt in place by rebuildOrderMap.
	 */
	public Map<Long, IntelItem> ordersById;
	public List<TaskListener> listeners;
	/**
	 * Orders being counted down, keyed by id; filled by indexActiveOrders and emptied as
	 * tickOrders finishes them. While non-empty it keeps the clock observer registered.
	 */
	public Map<Long, IntelItem> activeOrders;
	/**
	 * Counts update calls since the last refresh; it is reset to 0 only when a refresh is sent.
	 */
	public int tickCounter;
	/**
	 * Receives refresh replies apart from this object's own onCmmandFinished, so a refresh never
	 * opens IntelligencePanel.
	 */
	public OrderListener innerCallback;
	/**
	 * @see #addListener(app.task.queue.TaskListener)
	 * @see #getInstance()
	 * @see #initFields()
	 * @see #loadDataModels()
	 */
	public TaskQueue() {
		tickCounter = 0;
		// initFields must run first because it sets dispatcher, which loadDataModels uses to fetch
		// the models.
		initFields();
		loadDataModels();
	}

	/**
	 * Creates the queue on the first call, which also loads the models, and returns that same
	 * instance afterwards.
	 */
	public static TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return instance;
	}

	public List<IntelItem> getCurrentOrders() {
		// Key -1 matches the request type that requestRefresh sets on IntelligenceData.
		this.currentOrders = this.militaryData.listsByType.get(Integer
				.valueOf(-1));
		// An absent list becomes an empty one, so callers such as rebuildOrderMap can iterate
		// without a null check.
		if (this.currentOrders == null) {
			this.currentOrders = new ArrayList<IntelItem>(0);
		}
		return this.currentOrders;
	}

	/**
	 * Every added listener also registers this queue with SecondClock under CODE_1, which starts
	 * the per-update countdown.
	 */
	public void addListener(TaskListener t) {
		listeners.add(t);
		SecondClock.getInstance().putObserver(EventCodes.CODE_1, this);
	}

	/**
	 * Shows a toast for an order whose countdown ran out, choosing the text from its taskType.
	 * Only states 0 and 3 are handled, and a positive remainSeconds is only decremented, with no
	 * toast. Called from tickOrders, remainSeconds is already negative, so the toast path runs.
	 */
	public final void handleOrderFinished(IntelItem order) {
		if (order.state != 0 && order.state != 3) {
			return;
		}
		if (order.remainSeconds > 0L) {
			--order.remainSeconds;
		} else {
			int tskName;
			int stateStr;

			// get proper resources id
			if (order.state == 0) {
				// Example: taskType 2 shows nv01s165, types 0 and 1 share nv01s167, and any
				// unlisted type falls back to the same text as 4.
				switch (order.taskType) {
					case 4:
						tskName = R.string.nv01s164;
						break;

					case 3:
						tskName = R.string.nv01s166;
						break;

					case 2:
						tskName = R.string.nv01s165;
						break;

					case 0:
					case 1:
						tskName = R.string.nv01s167;
						break;
					// 未知
					default:
						tskName = R.string.nv01s164;
						break;
				}
			} else {
				// A state-3 order toasts only when its returnState is 0.
				if (order.returnState != 0) {
					return;
				}
				// 撤退
				tskName = R.string.nv01s168;
			}

			stateStr = R.string.S10111;
			Toaster.show(stateStr, tskName);
		}
	}

	/**
	 * Advances each order of the list that is still in activeOrders by one tick and returns true
	 * when one finished. States 0 and 3 lose one second, state 1 gains 1000 ms of elapsed time,
	 * and other states are left alone.
	 */
	public final boolean tickOrders(List<IntelItem> orders) {
		boolean isFinished = false;

		if (orders == null) {
			return isFinished;
		}

		for (int i = 0; i < orders.size(); ++i) {
			IntelItem order = orders.get(i);
			if (!activeOrders.containsKey(order.id)) {
				continue;
			}
			// update info
			if (order.state == 0 || order.state == 3) {
				--order.remainSeconds;
				// Example: remainSeconds 0 becomes -1, so the order finishes and leaves
				// activeOrders. The break stops at the first finished order, so later entries are
				// not advanced on that call.
				if (order.remainSeconds < 0L) {
					handleOrderFinished(order);
					activeOrders.remove(order.id);
					if (listeners.size() <= 0 && activeOrders.size() <= 0) {
						SecondClock.getInstance().removeObserver(
								EventCodes.CODE_1);
					}
					isFinished = true;

					break;
				}
			} else if (order.state == 1) {
				order.elapsedMillis += 1000L;
			}
		}

		// A finished order triggers a server refresh of all three models.
		if (isFinished) {
			requestRefresh();
		}

		return isFinished;
	}

	public ArrayList<IntelItem> getTroopList() {
		if(troopList == null) {
			troopList = new ArrayList<IntelItem>(0);
		}
		// Returns the expedition model's own troops list, so edits made through it change the
		// model.
		troopList = expeditionData.troops;
		return troopList;
	}

	public void removeListener(TaskListener t) {
		synchronized (this) {
			listeners.remove(t);
			// Same release rule as tickOrders: the clock observer stays while any listener or
			// active order remains.
			if (listeners.size() <= 0 && activeOrders.size() <= 0) {
				SecondClock.getInstance().removeObserver(EventCodes.CODE_1);
			}
		}
	}

	/**
	 * Adds each order in state 0, 1 or 3 to activeOrders; existing entries are kept, and a
	 * repeated id replaces the earlier order.
	 */
	public final void indexActiveOrders(List<IntelItem> orders) {
		if (orders == null) {
			return;
		}
		for (int i = 0; i < orders.size(); ++i) {
			IntelItem order = orders.get(i);
			if (order.state == 0 || order.state == 1 ||
					order.state == 3) {
				if (order.state == 1) {
					// A state-1 order starts from server time minus its start time, so later ticks
					// add to the real elapsed time.
					order.elapsedMillis = ServerTimeView.getServerTime() - order.startTime;
				}
				activeOrders.put(order.id, order);
			}
		}
	}

	/**
	 * Rebinds all three list fields to the current model contents, which rebuildOrderMap and
	 * indexActiveOrders then read.
	 */
	public final void reloadOrders() {
		this.currentOrders = this.militaryData.listsByType.get(Integer
				.valueOf(-1));
		this.backupOrders = this.cityData.orders;
		this.troopList = this.expeditionData.troops;
		rebuildOrderMap();
	}

	public List<TaskListener> getListeners() {
		return listeners;
	}

	public void setTickCounter(int tickCounter) {
		this.tickCounter = tickCounter;
	}

	public final void rebuildOrderMap() {
		if (ordersById == null) {
			ordersById = new HashMap<Long, IntelItem>(5);
		} else {
			ordersById.clear();
		}
		for (IntelItem io : getCurrentOrders()) {
			if (io.state == 0 || io.state == 3) {
				ordersById.put(io.id, io);
			}
		}
	}

	/**
	 * The casts assume createProtocol returns the matching data type for each id. Lists are
	 * reloaded before indexing because indexActiveOrders reads the fields that reloadOrders sets.
	 */
	public final void loadDataModels() {
		cityData = (CityCommandData) dispatcher
				.createProtocol(19007);
		militaryData = (IntelligenceData) dispatcher
				.createProtocol(19008);
		expeditionData = (ExpeditionCommandData) dispatcher
				.createProtocol(20002);

		reloadOrders();
		indexActiveOrders(currentOrders);
		indexActiveOrders(backupOrders);
	}

	public final void initFields() {
		listeners = new ArrayList<TaskListener>();
		activeOrders = new HashMap<Long, IntelItem>(3);
		this.innerCallback = new OrderListener();
		this.dispatcher = GameProtocolUtil.getInstance();
	}

	public void reloadData() {
		loadDataModels();
	}

	/**
	 * Drops the clock observer even while orders are active, so the countdown halts until
	 * addListener registers it again.
	 */
	public void clearAll() {
		listeners.clear();
		SecondClock.getInstance().removeObserver(EventCodes.CODE_1);
	}

	public final void startListeners() {
		for (int i = 0; i < listeners.size(); ++i) {
			listeners.get(i).onStart();
		}
	}

	/**
	 * Runs from update after each countdown tick that had active orders.
	 */
	public final void stopListeners() {
		for (int i = 0; i < listeners.size(); ++i) {
			listeners.get(i).onStop();
		}
	}

	/**
	 * Sets IntelligenceData to type -1 on its current page, the key getCurrentOrders reads, then
	 * fetches 19007, 19008 and 20002 with innerCallback as receiver.
	 */
	public final void requestRefresh() {
		this.militaryData.setRequest((byte) -1,
				this.militaryData.currentPage);
		this.dispatcher.sendRequest(this.innerCallback, new int[] {
				19007,
				19008,
				20002 });
	}

	/**
	 * Acts only on the 19008 reply: it reloads and re-indexes the models, then tells the listeners
	 * to start.
	 */
	private class OrderListener implements CommandListener {
		@Override
		public void onCmmandFinished(BaseCommand cmd) {
			switch (cmd.commandId) {
				case 19008:
					reloadData();
					startListeners();
					break;
			}
		}

	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
			case 19008: {
				if (cmd.resultCode == 1) {
					IntelligencePanel intelligencePanel = new IntelligencePanel();
					GameActivity.GAME_ACT.mGameWindowManager.showWindow(intelligencePanel);
					GameActivity.GAME_ACT.hidenLoading();
				} else {
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
			}
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// With listeners present, the 30th update refreshes instead of counting down. For example,
		// updates 1 to 29 tick the orders, and update 30 resets the counter and sends the request.
		++tickCounter;
		if (listeners.size() > 0 && tickCounter >= 30) {
			tickCounter = 0;
			requestRefresh();
		} else {
			// backupOrders is ticked only when nothing in currentOrders finished on this update.
			if (activeOrders != null && activeOrders.size() > 0) {
				boolean refresh = tickOrders(currentOrders);
				if (!refresh) {
					tickOrders(backupOrders);
				}
				stopListeners();
			}
		}
	}
}

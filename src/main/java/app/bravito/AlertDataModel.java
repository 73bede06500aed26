/*
 * Holds the alert list read from the protocol 20008 object and keeps it current. loadData copies
 * the time limit, capacity, interval and entries, then registers with the one-second clock when
 * any entry still counts down. Each tick lowers positive remaining times by 1000 and starts a
 * refresh through AlertDataSender when an entry expires or the tick counter reaches 30. The
 * refreshing flag stops a second request while one is pending. The reply calls onRefresh, which
 * reloads and tells every notifiable to reload, or onError, which stops the clock.
 */
package app.bravito;

import app.command.GameProtocolUtil;
import app.command.intel.AlertEntry;
import app.command.army.AlertQuery;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.service.Refreshable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 军情数据
 * 
 *
 */
public class AlertDataModel implements Observer, SenderCallback {
	/**是否在刷新中*/
	public boolean refreshing = false;
	/**计数*/
	public int tickCount = 0;
	
	/**时间限制*/
	public int timeLimit;
	/**信息容量*/
	public int capacity;
	/**轮询间隔*/
	public int interval;
	
	/**信息列表*/
	public List<AlertEntry> alertList;
	
	/**Refreshable列表*/
	public List<AlertNotifiable> notifiables;
	
	/**
	 * 构造方法。
	 */
	public AlertDataModel() {
		notifiables = new ArrayList<AlertNotifiable>(5);
		loadData();
	}
	
	/**
	 * 刷新军情数据完成。
	 */
	@Override
	public void onRefresh() {
		// Cleared before reloading, so a later tick can start another refresh.
		refreshing = false;
		
		loadData();
		
		notifyListenersChanged();
	}
	
	/**
	 * 刷新军情数据失败。
	 */
	@Override
	public void onError(String msg) {
		refreshing = false;
		
		// With the clock stopped, countdowns stay frozen until a later loadData finds a positive
		// remaining time.
		stopTicking();
		MainUi.getInstance().animToast.show(msg);
	}
	
	/**
	 * 如果需要计时则开启计时。
	 * @param newList 军情列表
	 */
	public final void startTicking(List<AlertEntry> newList) {
		// One positive entry is enough to register. Observable ignores an observer it already
		// holds, so repeated loads register this model only once.
		for (int i = 0; i < newList.size(); i++) {
			if (newList.get(i).remainingTime > 0) {
				SecondClock.getInstance().addObserver(this);
				break;
			}
		}
	}
	
	/**
	 * 停止计时。
	 */
	public void stopTicking() {
		SecondClock.getInstance().deleteObserver(this);
	}
	
	/**
	 * 列表项已更新。
	 */
	public final void notifyItemsUpdated() {
		// Calls refresh so rows redraw their countdowns on the same list. notifyListenersChanged
		// calls onDataChanged instead, so listeners take the newly loaded list.
		for (int i = 0; i < notifiables.size(); i++) {
			notifiables.get(i).refresh();
		}
	}
	
	/**
	 * 列表项已更新。
	 */
	public final void notifyListenersChanged() {
		for (int i = 0; i < notifiables.size(); i++) {
			notifiables.get(i).onDataChanged();
		}
	}
	
	/**
	 * 增加一个更改监听。
	 * 
	 * @param notifier 一个更改监听
	 */
	public void addNotifier(AlertNotifiable notifier) {
		if (notifier == null) {
			throw new IllegalArgumentException("CapAlertData addNotify(INotifier notifier), notifier is null.");
		}
		
		notifiables.add(notifier);
	}
	
	/**
	 * 移除更改监听。
	 * 
	 * @param notifier 一个更改监听
	 */
	public void removeNotifier(Refreshable notifier) {
		// A null or unregistered notifier is ignored.
		if ((notifier == null) || (!notifiables.contains(notifier))) {
			return;
		}
		
		notifiables.remove(notifier);
	}
	
	/**
	 * 取得信息数据。
	 */
	public void loadData() {
		AlertQuery query = (AlertQuery)GameProtocolUtil.getInstance().createProtocol(20008);
		
		// 时间限制
		timeLimit = query.getTimeLimit();
		// 信息容量
		capacity = query.getCapacity();
		// 轮询间隔
		interval = query.getInterval();
		// 军情列表
		alertList = query.getAlertList();
		
		startTicking(alertList);
	}
	
	/**
	 * 
	 * 取得信息数据。
	 * 
	 * @return 信息数据
	 */
	public List<AlertEntry> getAlertList() {
		return alertList;
	}
	
	/**
	 * 请求军情数据。
	 */
	public final void requestAlerts() {
		// The second argument is always 10, and the time limit is the one most recently read by
		// loadData.
		new AlertDataSender(this).send((byte) 10, timeLimit);
	}
	
	/**
	 * 开始刷新军情数据。
	 */
	public void startRefresh() {
		refreshing = true;
		requestAlerts();
	}

	/**
	 * 每秒调用。
	 */
	@Override
	public void update(Observable o, Object arg) {
		// tickCount rises once per entry on each tick, not once per tick. With 3 entries it
		// reaches 30 after 10 seconds, forces a refresh and resets to 0. An expired entry also
		// starts a refresh unless one is already pending.
		for (int i = 0; i < alertList.size(); i++) {
			// 计数
			tickCount++;
			
			AlertEntry alert = alertList.get(i);
			if (alert.remainingTime > 0) {
				alert.remainingTime -= 1000;
			} else if (!refreshing) {
				// 计时结束，立即刷新
				startRefresh();
				// Skips the interval check for this entry, so tickCount is not reset on this path.
				continue;
			}
			
			// 刷新间隔
			if (!(tickCount >= 30)) {
				continue;
			}
			
			tickCount = 0;
			// 刷新军情信息
			if (!refreshing) {
				startRefresh();
			}
		}
		
		// 更新倒计时
		notifyItemsUpdated();
	}
}

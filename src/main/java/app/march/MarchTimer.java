/*
 * Counts down the remaining time of march items once per second and refreshes them from the server
 * when one runs out. State is read from the 23002 protocol object into count and list. The timer
 * observes SecondClock only while count is above zero. Each tick subtracts a second and notifies
 * the listeners. An expired item stops the clock and requests 23002. The reply reloads the state
 * and registers or unregisters the timer by the new count.
 */
package app.march;

import app.event.EventCodes;
import app.event.SecondClock;
import app.service.Refreshable;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.military.StratagemItem;
import app.command.military.StratagemList;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarchTimer implements Observer, CommandListener {
	public List<Refreshable> listeners;
	public StratagemList snapshot;
	public List<StratagemItem> list;
	public int count;
	/**
	 * True while a 23002 refresh is pending; ticks that arrive meanwhile change nothing and notify
	 * no listener.
	 */
	public boolean refreshing = false;

	/**
	 * Guards the replacement of snapshot, count and list in loadState against the synchronized
	 * getters.
	 */
	public Object lock = new Object();

	public MarchTimer() {
		this.listeners = new ArrayList<Refreshable>(1);
		this.loadState();

		// With a count of 0 the observer is removed, and the timer does not tick until it is
		// registered again.
		if (this.count > 0) {
			this.registerTimer();
		} else {
			this.unregisterTimer();
		}
	}

	public final void registerTimer() {
		SecondClock.getInstance().putObserver(EventCodes.MARCH_TIMER, this);
	}

	public void addListener(Refreshable listener) {
		// Adding the same listener twice keeps a single entry, so it is refreshed once per tick.
		if (this.listeners.contains(listener) == false) {
			this.listeners.add(listener);
		}
	}

	public void unregisterTimer() {
		SecondClock.getInstance().deleteObserver(this);
	}

	public void removeListener(Refreshable listener) {
		if (this.listeners.contains(listener) == true) {
			this.listeners.remove(listener);
		}
	}

	public int getCount() {
		synchronized (this.lock) {
			return this.count;
		}
	}

	public List<StratagemItem> getList() {
		synchronized (this.lock) {
			return this.list;
		}
	}

	public final void startRefresh() {
		this.refreshing = true;
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{23002});
	}

	public final void loadState() {
		synchronized (this.lock) {
			this.snapshot = (StratagemList) GameProtocolUtil
					.getInstance().createProtocol(23002);
			this.count = this.snapshot.getCount();
			this.list = this.snapshot.getItems();
		}
	}

	// ***************************************************************************
	// public
	// ***************************************************************************

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// The command id is not checked: any finished command reloads the 23002 state and
		// reschedules by count.
		this.loadState();
		this.refreshing = false;

		if (this.count > 0) {
			this.registerTimer();
		} else {
			this.unregisterTimer();
		}
	}

	@Override
	public void update(Observable obs, Object data) {
		if (this.refreshing) {
			return;
		}

		for (int i = 0; i < this.list.size(); i++) {
			StratagemItem item = this.list.get(i);
			// Each tick counts as one second. Example: an item at 2500 goes to 1500, then 500,
			// then -500, and at that tick the refresh starts.
			item.remaining -= 1000;

			// If several items reach zero in the same tick, each one calls unregisterTimer and
			// startRefresh.
			if (item.remaining <= 0) {
				this.unregisterTimer();
				this.startRefresh();
			}
		}

		// Listeners are refreshed after the decrement, including on the tick that starts a
		// refresh.
		for (int j = 0; j < this.listeners.size(); j++) {
			Refreshable r = this.listeners.get(j);
			r.refresh();
		}
	}
}

/*
 * Subscribes to SecondClock under EventCodes.CODE_56 when constructed and passes each tick to its
 * registered observers, in the order they registered. Views add themselves with register, and
 * unregister drops them all and detaches from the clock.
 */
package app.invite;

import app.event.EventCodes;
import app.event.SecondClock;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 将秒钟事件转发给已注册的观察者
 */
public class ObserverDispatcher implements Observer {
	/**
	 * Holds each observer at most once, because register checks contains before adding.
	 */
	public ArrayList<Observer> observers;

	public ObserverDispatcher() {
		observers = new ArrayList<Observer>();
		// Ticks start arriving as soon as the dispatcher exists, even before any observer
		// registers.
		SecondClock.getInstance().putObserver(EventCodes.CODE_56, this);
	}

	public void unregister() {
		observers.clear();
		SecondClock.getInstance().deleteObserver(this);
	}

	public void register(Observer observer) {
		// A repeat registration is ignored, so an observer gets one update per tick.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// The size is read before the loop, so an observer added during a tick is first called on
		// the next tick.
		int size = observers.size();
		for (int i = 0; i < size; i++) {
			observers.get(i).update(observable, data);
		}
	}

}

/*
 * Works like SecondClock but ticks about every 100 ms. Constructing it starts the TenthSecondTask
 * loop on a Handler bound to the constructing thread, and putObserver replaces any observer
 * already held under the same key.
 */
package app.event;

import android.os.Handler;
import android.util.SparseArray;

import java.util.Observable;
import java.util.Observer;

/**
 * 百毫秒定时器.
 * 
 */
public class TenthSecondClock extends Observable {

	public Handler handler;

	public static TenthSecondClock instance;

	public final SparseArray<Observer> observers = new SparseArray<Observer>();

	public Runnable tickTask;

	public TenthSecondClock() {
		init();
	}

	public static TenthSecondClock getInstance() {
		if (instance == null) {
			instance = new TenthSecondClock();
		}
		return instance;
	}

	public void removeObserver(int key) {
		if (observers.indexOfKey(key) >= 0) {
			this.deleteObserver(observers.get(key));
			observers.remove(key);
		}
	}

	public void putObserver(int key, Observer ob) {
		// Removing the old observer from both the Observable and the key map keeps one observer
		// per key.
		if (observers.indexOfKey(key) >= 0) {
			this.deleteObserver(observers.get(key));
			observers.remove(key);
		}
		observers.put(key, ob);
		super.addObserver(ob);
	}

	public final void init() {
		handler = new Handler();
		tickTask = new TenthSecondTask(this);
		// The first tick runs synchronously inside the constructor.
		tickTask.run();
	}

	/** 供同包的定时任务标记状态变化. */
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * @return the handler
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * @return the tickTask
	 */
	public Runnable getTickTask() {
		return tickTask;
	}
}

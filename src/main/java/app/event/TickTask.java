/*
 * Runs one TickTimer tick and, while the timer is running, reposts itself for 100 ms after this
 * tick began.
 */
package app.event;

import android.os.SystemClock;

/**
 * 百毫秒定时器.
 * 
 */
public class TickTask implements Runnable {

	public final TickTimer timer;

	public TickTask(TickTimer timer) {
		this.timer = timer;
	}

	public void run() {
		long oneTime = SystemClock.uptimeMillis();
		timer.setChanged();
		timer.notifyObservers();
		long twoTime = oneTime + 100;
		if (timer.isRunning()) {
			timer.getHandler().postAtTime(timer.getTickTask(), twoTime);
		}
	}
}

/*
 * Delivers one SecondClock tick and reposts itself to keep a one-second period.
 */
package app.event;

import android.os.SystemClock;

/**
 * 一秒定时器.
 * 
 */
public class SecondTask implements Runnable {

	public final SecondClock clock;

	public SecondTask(SecondClock clock) {
		this.clock = clock;
	}

	public void run() {
		long oneTime = SystemClock.uptimeMillis();
		clock.setChanged();
		clock.notifyObservers();
		long twoTime = SystemClock.uptimeMillis();
		if (twoTime - oneTime >= 1000) {
			clock.getHandler().post(clock.getTickTask());
		} else {
			// If notifying took 300 ms, the next run is set for oneTime + 700, which is 1000 ms
			// after this run began.
			clock.getHandler().postAtTime(clock.getTickTask(),
					oneTime + (1000 - (twoTime - oneTime)));
		}
	}
}

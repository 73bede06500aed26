/*
 * Delivers one TenthSecondClock tick and reposts itself to keep a 100 ms period, running again at
 * once if notifying overran.
 */
package app.event;

import android.os.SystemClock;

/**
 * 百毫秒定时器.
 * 
 */
public class TenthSecondTask implements Runnable {

	public final TenthSecondClock clock;

	public TenthSecondTask(TenthSecondClock clock) {
		this.clock = clock;
	}

	public void run() {
		long oneTime = SystemClock.uptimeMillis();
		// Observable ignores notifyObservers unless changed is set.
		clock.setChanged();
		clock.notifyObservers();
		long twoTime = SystemClock.uptimeMillis();
		if (twoTime - oneTime >= 100) {
			clock.getHandler().post(clock.getTickTask());
		} else {
			clock.getHandler().postAtTime(clock.getTickTask(),
					oneTime + (100 - (twoTime - oneTime)));
		}
	}
}

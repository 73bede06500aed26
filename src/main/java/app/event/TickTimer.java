/*
 * Ticks every 100 ms between start and stop, unlike the clocks that start themselves. TickTask
 * checks running before each repost, so a tick already posted before stop still notifies once and
 * then ends the loop.
 */
package app.event;

import android.os.Handler;

import java.util.Observable;

/**
 * 百毫秒定时器.
 * 
 */
public class TickTimer extends Observable {

	public static TickTimer instance;

	public final Handler handler;

	public final Runnable tickTask;

	public boolean running;

	public static TickTimer getInstance() {
		if (instance == null) {
			instance = new TickTimer();
		}
		return instance;
	}

	public TickTimer() {
		handler = new Handler();
		tickTask = new TickTask(this);
	}

	public void start() {
		if (!running) {
			running = true;
			// Drops a tick still pending from before a stop, so that restarting does not run two
			// loops.
			handler.removeCallbacks(tickTask);
			tickTask.run();
		}
	}

	public void stop() {
		running = false;
	}

	/** 供同包的定时任务标记状态变化. */
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * @return the running
	 */
	public boolean isRunning() {
		return running;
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

/*
 * Runs a daemon java.util.Timer that ticks every interval milliseconds, starting at once, and
 * calls the listener on each tick. The call happens on the timer thread when directUpdate is set,
 * and through a Handler message otherwise. Each start builds a fresh Timer and task, because a
 * cancelled Timer cannot be scheduled again.
 */
package util.timer;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义的定时器
 * 
 */
public class TickTimer {

	public int interval;

	public Timer timer;

	public TickTask task;

	public TickHandler handler;

	public boolean running = false;

	public boolean directUpdate;

	public TickListener listener;

	public TickTimer(int interval, TickListener listener) {
		this(interval, listener, false);
	}

	public TickTimer(int interval, TickListener listener, boolean direct) {
		this.interval = interval;
		this.listener = listener;
		this.directUpdate = direct;
		// Binds to the constructing thread's looper, which then receives the non-direct ticks.
		handler = new TickHandler();
	}

	public void start() {
		if (running) {
			return;
		}

		running = true;
		task = new TickTask();
		timer = new Timer(true);
		timer.schedule(task, 0, interval);
	}

	public void stop() {
		if (!running) {
			return;
		}

		running = false;
		timer.cancel();
		task.cancel();
		timer = null;
		task = null;
	}

	class TickTask extends TimerTask {

		@Override
		public void run() {
			if (directUpdate) {
				listener.update(interval);
			} else {
				handler.sendEmptyMessage(1);
			}
		}

	}

	class TickHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			listener.update(interval);
		}

	}

}

/*
 * Lazily made singleton over a fixed pool of three daemon threads; once all three are busy,
 * further tasks wait in the pool's queue.
 */
package anim.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The background threads that load images, play sounds, upload voice files and submit data, so
 * that none of it runs on the UI thread.
 */
public final class TaskExecutor implements ThreadFactory {

	public static TaskExecutor instance;

	public final ExecutorService pool = Executors.newFixedThreadPool(3, this);

	/**
	 * synchronized so that two threads calling at once get the same instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/** Runs the task on one of the pool's threads, after the tasks queued before it. */
	public void execute(Runnable task) {
		pool.execute(task);
	}

	/** The pool's threads do not keep the process alive. */
	@Override
	public Thread newThread(Runnable task) {
		// Every pool thread gets this same name.
		Thread thread = new Thread(task, "TaskExecutor");
		thread.setDaemon(true);
		return thread;
	}
}

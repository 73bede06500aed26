/*
 * TaskQueue calls onStart after a data refresh and onStop after countdown ticks.
 */
package app.task.queue;

/** 任务队列监听 */
public interface TaskListener {
	void onStop();

	void onStart();
}

/*
 * Queuing wraps a task instead of storing it. The wrapper performs the task inside a lock on the
 * queue object, so wrapped tasks of one queue never overlap on any thread.
 */
package app.support.sync.core;

/**
 * Runs the support core's tasks one at a time: a queued task performs only while no other task of
 * the queue does.
 */
public class TaskQueue {

    public BaseTask enqueue(BaseTask task) {
        // Nothing is held or scheduled here, so the caller must still run or perform the returned
        // task.
        return new QueuedTask(this, task);
    }

    public static class QueuedTask extends BaseTask {
        public final TaskQueue queue;
        public final BaseTask task;

        public QueuedTask(TaskQueue queue, BaseTask task) {
            this.queue = queue;
            this.task = task;
        }

        @Override
        public void perform() {
            synchronized (queue) {
                task.perform();
            }
        }
    }
}

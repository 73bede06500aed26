/*
 * Lets subclasses supply execute() while executors and threads call run(), which only forwards to
 * it.
 */
package app.sync.task;

/**
 * A piece of background work of the support code, run on a worker thread.
 */
public abstract class SyncTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}

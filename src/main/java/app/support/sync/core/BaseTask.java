/*
 * Subclasses put their work in perform, and run only calls it, so the same task can be performed
 * inline or handed to an Executor.
 */
package app.support.sync.core;

/**
 * A piece of work of the support core; perform runs it on the calling thread, run on a worker.
 */
public abstract class BaseTask implements Runnable {

    public abstract void perform();

    @Override
    public void run() {
        perform();
    }
}

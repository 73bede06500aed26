/*
 * Routes all work through one lock: run either holds the work or hands it to the executor, and
 * resume hands the held work over in the order it arrived.
 */
package app.support.session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds back the support code's network work while the app is paused, and runs what was held back
 * once it resumes.
 */
public class LoginSession {
    public final Executor executor;
    public final List<Runnable> held = new ArrayList<>();
    public boolean paused;

    public LoginSession(Executor executor) {
        this.executor = executor;
    }

    /** Runs the work now, or on resume while paused. */
    public synchronized void run(Runnable work) {
        if (paused) {
            held.add(work);
        } else {
            executor.execute(work);
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // Since run also needs this lock, no new work can be added while the loop runs. paused is
        // already false, so any work that arrives after resume goes straight to the executor.
        for (Runnable work : held) {
            executor.execute(work);
        }
        held.clear();
    }
}

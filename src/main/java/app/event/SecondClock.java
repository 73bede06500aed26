/*
 * Keeps one shared observable that notifies its observers about once a second. Construction calls
 * init, which starts the SecondTask loop on a Handler bound to the thread that first calls
 * getInstance. Observers are registered under integer keys. putObserver with an existing key
 * replaces the earlier observer rather than adding a second one, and removeObserver drops an
 * observer by its key.
 */
package app.event;

import android.os.Handler;
import android.util.SparseArray;

import java.util.Observable;
import java.util.Observer;

/**
 * 一秒定时器.
 * 
 */
public class SecondClock extends Observable {

    public Handler handler;

    public static SecondClock instance;

    public final SparseArray<Observer> observers = new SparseArray<Observer>();

    public Runnable tickTask;

    public SecondClock() {
        init();
    }

    public static SecondClock getInstance() {
        if (instance == null) {
            instance = new SecondClock();
        }
        return instance;
    }

    public void removeObserver(int key) {
        if (observers.indexOfKey(key) >= 0) {
            this.deleteObserver(observers.get(key));
            observers.remove(key);
        }
    }

    public void putObserver(int key, Observer ob) {
        if (observers.indexOfKey(key) >= 0) {
            this.deleteObserver(observers.get(key));
            observers.remove(key);
        }
        observers.put(key, ob);
        super.addObserver(ob);
    }

    public final void init() {
        handler = new Handler();
        tickTask = new SecondTask(this);
        // Runs the first tick immediately; from then on SecondTask reposts itself.
        tickTask.run();
    }

    /** 供同包的定时任务标记状态变化. */
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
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

/*
 * Process-wide singleton that queues Wave objects and hands each one to the listeners registered
 * for its type. Protocol 26001 is the source of the waves. init must run first: it creates the
 * Handler used for delivery and subscribes to that protocol. Each addWave or addListener call
 * tries a dispatch, so waves can wait in the queue until a listener for their type appears.
 * Delivery is posted, not direct, so listeners run later on the Looper thread that called init.
 */
package app.ui2;

import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.event.Wave;
import app.command.push.WaveState;

/**
 * Holds waves in a queue until a listener for their type registers, then hands them out through
 * the handler. The waves come from the server's 26001 pushes.
 */
public class WaveManager implements CommandListener
{
    public interface WaveListener
    {
        void onWaveComing(Wave wave);
    }

    /**
     * The instance is created eagerly when the class loads, and getInstance always returns it.
     */
    public static WaveManager instance = new WaveManager();

    public static WaveManager getInstance() {
        return instance;
    }

    /**
     * Waiting waves, in arrival order. A wave stays here only while no listener exists for its
     * type.
     */
    public ArrayList<Wave> waves = new ArrayList<Wave>();

    /**
     * Listener lists keyed by wave type.
     */
    public SparseArray<ArrayList<WaveListener>> listeners = new SparseArray<ArrayList<WaveListener>>();

    /**
     * Null until init runs. Dispatching with both waves and listeners present before then would
     * fail at handler.post.
     */
    public Handler handler;

    public void addListener(int waveType, WaveListener listener) {
        // A type seen for the first time gets a fresh list. The same listener added twice for one
        // type is kept once.
        ArrayList<WaveListener> empty = this.listeners.get(waveType);

        if (empty == null) {
            empty = new ArrayList<WaveListener>();
        }

        if (!empty.contains(listener)) {
            empty.add(listener);
        }

        // The put is what stores a newly created list. For an existing list it just writes back
        // the same object.
        this.listeners.put(waveType, empty);

        // Dispatching here flushes any queued waves of this type to the new listener straight
        // away.
        dispatchWaves();
    }

    public void addWave(Wave wave) {
        this.waves.add(wave);

        dispatchWaves();
    }

    public void init() {
        this.handler = new Handler();
        ((WaveState) GameProtocolUtil.getInstance().createProtocol(26001)).addListener(this);
    }

    /**
     * Every wave of a 26001 push is queued for the listeners of its type.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Each wave in the push is queued in SparseArray key order. Each addWave call runs a full
        // dispatch pass of its own.
        SparseArray<Wave> waves = ((WaveState) command).waves;
        for (int i = 0; i < waves.size(); i++) {
            addWave(waves.valueAt(i));
        }
    }

    /**
     * 将队列中的波次分发给对应类型的监听器，没有监听器的波次保留在队列中
     */
    public final void dispatchWaves() {
        // With no waves, or no listener type registered, the queue is left as it is.
        if (waves.size() <= 0) {
            return;
        }

        if (listeners.size() <= 0) {
            return;
        }

        Wave wave;
        WaveListener listener;
        ArrayList<WaveListener> listens;
        ArrayList<Wave> restWaves = new ArrayList<Wave>();
        // The queue is emptied from the front. For example, with queued types [3, 5] and a
        // listener only for type 3, the type 3 wave is posted and the type 5 wave is kept.
        while (waves.size() > 0) {
            wave = waves.remove(0);

            listens = listeners.get(wave.type);

            // A type with no list, or with an empty list, keeps its wave for a later pass.
            if (listens == null || listens.size() <= 0) {
                restWaves.add(wave);
                continue;
            }

            for (int j = 0; j < listens.size(); j++) {
                listener = listens.get(j);

                // Each listener of the type gets its own task for the same wave object. Two
                // listeners mean two posts.
                handler.post(new WaveTask(this, listener, wave));
            }
        }

        // Kept waves are put back in their original relative order.
        for (int i = 0; i < restWaves.size(); i++) {
            waves.add(restWaves.get(i));
        }
    }
}

/*
 * Holds the state from pushed command 26001 and passes each finished notification to every
 * registered listener. handleResponse fills a current index, a map of waves keyed by int, and a
 * map of int progress values. Neither map is cleared, so keys repeated across pushes overwrite old
 * entries and the rest persist.
 */
package app.command.push;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.event.Wave;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The notice waves and the pending hints per tab, pushed by the server. Several views listen to
 * it at once.
 * <p>PID: 26001</p>
 */
public class WaveState extends BaseCommand {
    public int currentIndex;
    public SparseArray<Wave> waves = new SparseArray<Wave>();
    public SparseIntArray progress = new SparseIntArray();
    public final ArrayList<CommandListener> listeners = new ArrayList<CommandListener>();

    public WaveState() {
        this.commandId = 26001;
    }

    /**
     * Duplicates are ignored, so a view that registers twice is still notified once per push.
     */
    public void addListener(CommandListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyFinished() {
        // The base notification runs first, then listeners are called in registration order by
        // index.
        super.notifyFinished();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCmmandFinished(this);
        }
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            currentIndex = buffer.readInt();
            int count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                int key = buffer.readInt();
                Wave wave = new Wave();
                wave.read(buffer);
                waves.put(key, wave);
            }
            // The second section reuses count: an int size, then int key and int value pairs. For
            // example, 2, 5, 40, 7, 100 stores 5 to 40 and 7 to 100.
            count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                int key = buffer.readInt();
                progress.put(key, buffer.readInt());
            }
        }
    }
}

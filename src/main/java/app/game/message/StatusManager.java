/*
 * Keeps the user's timed statuses as a StatusManager singleton: refresh rebuilds a map of
 * StatusEntry objects from the first group of type 101 in the 8020 packet, both at construction
 * and whenever that packet finishes. A SecondClock observer ticks every entry once per clock
 * update, and the two static tables translate a 1-based priority into a type id and a title
 * resource.
 */
package app.game.message;

import android.util.SparseArray;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.status.StatusGroup;
import app.command.buff.StatusPacket;
import app.command.status.StatusRecord;
import app.event.EventCodes;
import app.event.SecondClock;
import app.mainui.MainUi;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * A class to manage the user's timed statuses, counted down on every clock update.
 */
public class StatusManager implements Observer, CommandListener {

    /**
     * Maps a 1-based priority to a type id
     */
    public static final int[] typeIds = {
            1, 2, 3,
            -1,
            4, 5,
            6, 7,
            8
    };

    /**
     * Priority to type name resource id
     */
    public static final int[] titleIds = {
            R.string.S11603,
            R.string.S11604,
            R.string.S11605,
            0,
            R.string.charge_vip, R.string.medical_vip1, R.string.medical_vip2,
            R.string.medical_vip3, R.string.nv01s680
    };

    public SparseArray<StatusEntry> states;
    public StatusEntry defaultState;
    /**
     * True when any entry was active at the last refresh; ticks do not update it.
     */
    public boolean hasActive;

    public static StatusManager instance;
    public static Object lock = new Object();

    /**
     * refresh runs before the clock and packet listeners are registered, so the map starts from
     * whatever the 8020 packet holds at this moment.
     */
    public StatusManager() {
        hasActive = false;
        states = new SparseArray<StatusEntry>();
        defaultState = new StatusEntry();
        refresh();
        SecondClock.getInstance().putObserver(EventCodes.CODE_39, this);
        StatusPacket packet = (StatusPacket) GameProtocolUtil.getInstance()
            .createProtocol(8020);
        packet.setListener(this);
    }

    /**
     * Lazily creates the single instance on first call, with the lock around creation.
     */
    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get the status type for status priority
     * @param priority status priority
     * @return type id
     */
    public int getTypeId(int priority) {
        // Example: priority 5 reads typeIds[4], which is 4; 0 or 10 throws
        // ArrayIndexOutOfBoundsException.
        return typeIds[priority - 1];
    }

    public SparseArray<StatusEntry> getStates() {
        return this.states;
    }

    /**
     * Get the resource id for status title
     * @param priority status priority
     * @return resource id
     */
    public int getTitleResId(int priority) {
        return titleIds[priority - 1];
    }

    /**
     * Every unknown type returns the same defaultState object, so a change made through one miss
     * is seen by all.
     */
    public StatusEntry getState(int type) {
        if (states.indexOfKey(type) < 0) {
            return defaultState;
        }
        return states.get(type);
    }

    /**
     * The map is cleared and refilled with new entries, so StatusEntry objects held from an
     * earlier refresh stop ticking.
     */
    public void refresh() {
        StatusPacket packet = (StatusPacket) GameProtocolUtil.getInstance()
        .createProtocol(8020);
        ArrayList<StatusGroup> groups = packet.groups;
        states.clear();
        boolean has = false;
        // The loops are bounded by groupCount and count rather than the list sizes; only the first
        // group of type 101 is read, because of the break after it.
        for (int i = 0; i < packet.groupCount; ++i) {
            StatusGroup group = groups.get(i);
            if (group.type != 101) {
                continue;
            }
            ArrayList<StatusRecord> records = group.records;
            for (int j = 0; j < group.count; ++j) {
                StatusRecord record = records.get(j);
                StatusEntry entry = null;
                // A repeated record id reuses its entry within this pass, so the last record with
                // that id wins.
                if (states.indexOfKey(record.id) < 0) {
                    entry = new StatusEntry();
                    states.append(record.id, entry);
                } else {
                    entry = states.get(record.id);
                }
                entry.load(record);
                if (!has && entry.isActive()) {
                    has = true;
                }
            }
            break;
        }
        hasActive = has;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        refresh();
        MainUi ui = MainUi.getInstance();
        if (ui.sceneChangeBar != null) {
            ui.sceneChangeBar.refreshIcons();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        int size = states.size();
        for (int i = 0; i < size; ++i) {
            StatusEntry state = states.valueAt(i);
            state.tick();
        }
    }

}

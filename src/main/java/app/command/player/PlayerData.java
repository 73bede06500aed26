/*
 * Decodes reply 1005 into the player's resource and counter fields and passes each completed
 * command on to every registered listener. handleResponse fills the fields only on result 1.
 * notifyFinished first runs the base notification and then calls each listener added through
 * addListener, so views stay in step without polling. addAmount changes diamonds locally between
 * replies, and the next successful reply overwrites it with the server's value.
 */
package app.command.player;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The player's resources and counters. Several views keep listening to it through
 * addListener.
 * <p>PID: 1005</p>
 */
public class PlayerData extends BaseCommand {
    public int diamonds;
    public int nuc;
    public int superEnergy;
    public int stock;
    public int points;
    public int ownedCount;
    public int buildingCount;
    public String cityIconUrl;
    public int vipLevel;
    public int helpCount;
    public int maxHelpCount;
    public long cityId;
    public int officerCount;
    public int personCount;
    public int payHistory;
    public byte noWarState;
    public int upgradeResult;
    public final ArrayList<CommandListener> listeners = new ArrayList<CommandListener>();

    public PlayerData() {
        this.commandId = 1005;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            diamonds = pbuffer.readInt();
            nuc = pbuffer.readInt();
            superEnergy = pbuffer.readInt();
            stock = pbuffer.readInt();
            points = pbuffer.readInt();
            ownedCount = pbuffer.readInt();
            buildingCount = pbuffer.readInt();
            cityIconUrl = pbuffer.readString();
            vipLevel = pbuffer.readInt();
            helpCount = pbuffer.readInt();
            maxHelpCount = pbuffer.readInt();
            cityId = pbuffer.readLong();
            officerCount = pbuffer.readInt();
            personCount = pbuffer.readInt();
            payHistory = pbuffer.readInt();
            noWarState = pbuffer.readByte();
            upgradeResult = pbuffer.readInt();
        }
    }

    /**
     * Each listener hears every later reply, besides the one listener of setListener.
     */
    public void addListener(CommandListener listener) {
        // A listener already registered is skipped, so repeated registration from the same view
        // still yields one callback per reply.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addAmount(int amount) {
        diamonds += amount;
    }

    @Override
    public void notifyFinished() {
        super.notifyFinished();
        // Iterating over a copy lets a listener add another during its callback without a
        // ConcurrentModificationException; a listener added that way is first called on the next
        // reply.
        for (CommandListener each : new ArrayList<CommandListener>(listeners)) {
            each.onCmmandFinished(this);
        }
    }
}

/*
 * Decodes command 2026's reply into a flat set of resource fields, read in a fixed wire order that
 * mixes longs and ints. Besides the single listener of the base class, any number of listeners can
 * be added, and each one hears every later reply. notifyFinished calls the base notification
 * first, then every added listener in the order added.
 */
package app.command.city;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The current city's resources: amounts, caps, rates, carry limits and market stock.
 * ResourceBarView and others keep listening through addListener.
 * <p>PID: 2026</p>
 */
public class BourseData extends BaseCommand {
    public long food;
    public long wood;
    public long stone;
    public long iron;
    public long oil;
    public long steel;
    public long ore;
    public int goldCount;
    public long baseTick;
    public long initialFood;
    public long initialWood;
    public long initialStone;
    public long initialIron;
    public long initialGold;
    public long initialPeople;
    public int foodCap;
    public int woodCap;
    public int stoneCap;
    public int ironCap;
    public int goldCap;
    public int peopleCap;
    public int foodRate;
    public int woodRate;
    public int stoneRate;
    public int ironRate;
    public int goldRate;
    public int peopleRate;
    public int goldBase;
    public int value;
    public long foodCarryLimit;
    public long steelCarryLimit;
    public long oilCarryLimit;
    public long mineralCarryLimit;
    public int goldCarryLimit;
    public long oilLimit;
    public int stock0;
    public int stock1;
    public int stock2;
    public int stock3;
    public int firstBalance;
    public int secondBalance;
    public int thirdBalance;
    public int fourthBalance;
    /**
     * Final so the list object never changes; entries are added through addListener, and nothing
     * shown here removes them.
     */
    public final ArrayList<CommandListener> listeners = new ArrayList<CommandListener>();

    public BourseData() {
        this.commandId = 2026;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // Every field depends on the reads before it, so each type must match the wire: goldCount
        // and the caps are ints, while the amounts and most carry limits are longs. Result values
        // other than 1 keep every field unchanged.
        if (resultCode == 1) {
            food = pbuffer.readLong();
            wood = pbuffer.readLong();
            stone = pbuffer.readLong();
            iron = pbuffer.readLong();
            oil = pbuffer.readLong();
            steel = pbuffer.readLong();
            ore = pbuffer.readLong();
            goldCount = pbuffer.readInt();
            baseTick = pbuffer.readLong();
            initialFood = pbuffer.readLong();
            initialWood = pbuffer.readLong();
            initialStone = pbuffer.readLong();
            initialIron = pbuffer.readLong();
            initialGold = pbuffer.readLong();
            initialPeople = pbuffer.readLong();
            foodCap = pbuffer.readInt();
            woodCap = pbuffer.readInt();
            stoneCap = pbuffer.readInt();
            ironCap = pbuffer.readInt();
            goldCap = pbuffer.readInt();
            peopleCap = pbuffer.readInt();
            foodRate = pbuffer.readInt();
            woodRate = pbuffer.readInt();
            stoneRate = pbuffer.readInt();
            ironRate = pbuffer.readInt();
            goldRate = pbuffer.readInt();
            peopleRate = pbuffer.readInt();
            goldBase = pbuffer.readInt();
            value = pbuffer.readInt();
            foodCarryLimit = pbuffer.readLong();
            steelCarryLimit = pbuffer.readLong();
            oilCarryLimit = pbuffer.readLong();
            mineralCarryLimit = pbuffer.readLong();
            // goldCarryLimit is an int between long reads; reading it as a long would shift
            // oilLimit and everything after it.
            goldCarryLimit = pbuffer.readInt();
            oilLimit = pbuffer.readLong();
            stock0 = pbuffer.readInt();
            stock1 = pbuffer.readInt();
            stock2 = pbuffer.readInt();
            stock3 = pbuffer.readInt();
            firstBalance = pbuffer.readInt();
            secondBalance = pbuffer.readInt();
            thirdBalance = pbuffer.readInt();
            fourthBalance = pbuffer.readInt();
        }
    }

    /**
     * Each listener hears every later reply, besides the one listener of setListener.
     */
    public void addListener(CommandListener listener) {
        // contains uses equals, so registering the same listener twice still notifies it only once
        // per reply.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyFinished() {
        // The base notification runs first, so the single listener hears a reply before any added
        // ones.
        super.notifyFinished();
        // Iterating over a copy lets a listener add another during its callback without a
        // ConcurrentModificationException. A listener added this way is first called on the next
        // reply.
        for (CommandListener each : new ArrayList<CommandListener>(listeners)) {
            each.onCmmandFinished(this);
        }
    }
}

/*
 * Queries recall and production terms for one source id. setSourceId must be called before the
 * request is built, because createResponse writes only that long after the base request. A
 * successful reply fills every public field in one pass, while a failed one leaves them all at
 * their earlier values.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3011: recall terms of one waiting army (count, limits, gold and gem costs) and the production
 * terms that ResourceProductionWindow shows for its target.
 */
public class RecallData extends BaseCommand {
    public long sourceId;

    public int armyType;
    public long armyCount;
    public int recallCount;
    public int recallLimit;
    /**
     * Filled from a single readByte even though it is stored as an int, so its value stays within
     * the signed byte range of -128 to 127.
     */
    public int gemRecallBlocked;
    public int goldNeed;
    public int gemNeed;

    public long targetId;
    public int nameId;
    public int baseAmount;
    public int rateBase;
    public int firstRate;
    public int firstCount;
    public int secondRate;
    public int secondCount;
    public int usedTimes;
    public int maxTimes;

    public RecallData() {
        commandId = 3011;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(sourceId);
        return buffer;
    }

    /**
     * Reads the recall fields from armyType to gemNeed, then the production fields from targetId
     * to maxTimes, in declaration order.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Each read consumes its own width, so adding, dropping or reordering one misaligns every
        // field after it: without the one-byte read for gemRecallBlocked, goldNeed would start one
        // byte early.
        armyType = packet.readInt();
        armyCount = packet.readLong();
        recallCount = packet.readInt();
        recallLimit = packet.readInt();
        gemRecallBlocked = packet.readByte();
        goldNeed = packet.readInt();
        gemNeed = packet.readInt();
        targetId = packet.readLong();
        nameId = packet.readInt();
        baseAmount = packet.readInt();
        rateBase = packet.readInt();
        firstRate = packet.readInt();
        firstCount = packet.readInt();
        secondRate = packet.readInt();
        secondCount = packet.readInt();
        usedTimes = packet.readInt();
        maxTimes = packet.readInt();
    }
}

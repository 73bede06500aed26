/*
 * Parses the wheel's state on resultCode 1 into plain fields and finishes with the slot list, read
 * through RewardRequest.readRewards, which takes its count from the buffer. Nothing is sent beyond
 * the base packet. On failure every field keeps its previous value.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * The lottery wheel: whether it is open (state 1), its 14 slots, what a spin costs and how many
 * spins are left (-1: no limit).
 * <p>PID: 22029</p>
 */
public class WheelInfoCommand extends BaseCommand {
    public byte state;
    /** Counted down on the client; -1 once the wheel has closed. */
    public long remainingTime;
    public String rules;
    /** 0: spins left today, otherwise spins left in all. */
    public byte remainMode;
    public byte remainingSpins;
    /** -1 when a spin costs nothing. */
    public int costType;
    public String costItem;
    public int costCount;
    public int costPerItem;
    public int ownedCount;
    /**
     * Starts empty so callers can iterate before any reply.
     */
    public ArrayList<EquipInfo> slots = new ArrayList<EquipInfo>();

    public WheelInfoCommand() {
        this.commandId = 22029;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            state = buffer.readByte();
            remainingTime = buffer.readLong();
            rules = buffer.readString();
            remainMode = buffer.readByte();
            // A signed byte read, so values run from -128 to 127.
            remainingSpins = buffer.readByte();
            costType = buffer.readInt();
            costItem = buffer.readString();
            costCount = buffer.readInt();
            costPerItem = buffer.readInt();
            ownedCount = buffer.readInt();
            // The slot count is read from the buffer, not fixed, so the list's size follows
            // whatever the server sends.
            slots = RewardRequest.readRewards(buffer);
        }
    }
}

/*
 * Sends the spin count as one byte and parses the outcome on resultCode 1. The reply gives the
 * cost and owned count, then an int count of positions followed by that many ints, then the
 * count-prefixed rewards shared with RewardRequest.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * Spins the lottery wheel once or five times; the reply gives the slot values hit, in order, and
 * the rewards.
 * <p>PID: 22030</p>
 */
public class WheelSpinCommand extends BaseCommand {
    public byte spins;
    public int costPerSpin;
    public int ownedCount;
    public int spinCount;
    /**
     * Starts empty rather than null so callers can iterate before any reply.
     */
    public int[] positions = new int[0];
    public ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();

    public WheelSpinCommand() {
        this.commandId = 22030;
    }

    public void setSpins(byte spins) {
        this.spins = spins;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(spins);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            costPerSpin = buffer.readInt();
            ownedCount = buffer.readInt();
            spinCount = buffer.readInt();
            // A fresh array sized from the reply: spinCount 5 reads five ints, and 0 leaves an
            // empty array and moves straight on to the rewards.
            positions = new int[spinCount];
            for (int i = 0; i < spinCount; i++) {
                positions[i] = buffer.readInt();
            }
            rewardItems = RewardRequest.readRewards(buffer);
        }
    }
}

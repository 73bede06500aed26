/*
 * Sends a reward code string under command 7003 and, when the reply succeeds, keeps the returned
 * rewards as EquipInfo entries.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * 7003: redeems a reward code (TreasureEventHandler, message type 18); on success the reply holds
 * the rewards that ItemOrderHandler shows.
 */
public class RewardCodeRequest extends BaseCommand {
    public String code;
    /**
     * Replaced by a new list on each success; a failed reply leaves the rewards of the previous
     * code in place.
     */
    public ArrayList<EquipInfo> rewards = new ArrayList<EquipInfo>();

    public RewardCodeRequest() {
        commandId = 7003;
    }

    public void setParams(String code) {
        this.code = code;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(code);
        return buffer;
    }

    /**
     * Reads the reward count and the rewards.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        rewards = new ArrayList<EquipInfo>(count);
        for (int i = 0; i < count; i++) {
            // Each entry reads its own fields through readFrom, so the entries consume the packet
            // one after another.
            EquipInfo entry = new EquipInfo();
            entry.readFrom(packet);
            rewards.add(entry);
        }
    }
}

/*
 * Builds the 12006 request from a piece count and item ids. On a successful reply it reads a
 * counted list of EquipInfo entries, each through readFrom.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * 12006: recycles items from the bag; the reply lists what the recycling returned.
 */
public class RecycleListRequest extends BaseCommand {
    public int itemCount;
    public long[] itemIds = new long[0];
    public int rewardCount;
    public ArrayList<EquipInfo> rewards = new ArrayList<EquipInfo>();

    public RecycleListRequest() {
        commandId = 12006;
    }

    /**
     * Copies the first count ids into a new array, so itemCount equals the id count here; a list
     * shorter than count throws IndexOutOfBoundsException, and a null entry throws
     * NullPointerException on unboxing.
     */
    public void setItems(int count, ArrayList<Long> ids) {
        itemCount = count;
        itemIds = new long[count];
        for (int i = 0; i < count; i++) {
            itemIds[i] = ids.get(i);
        }
    }

    /** Recycles count pieces of one item. */
    public void setRecycle(int count, long id) {
        // Here itemCount is the number of pieces and the array holds one id, so setRecycle(3, 9)
        // sends 3, 1, 9.
        itemCount = count;
        itemIds = new long[]{id};
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(itemCount);
        buffer.writeInt(itemIds.length);
        for (long id : itemIds) {
            buffer.writeLong(id);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // A failed reply keeps the previous rewardCount and rewards.
        rewardCount = packet.readInt();
        rewards = new ArrayList<EquipInfo>(rewardCount);
        for (int i = 0; i < rewardCount; i++) {
            EquipInfo reward = new EquipInfo();
            reward.readFrom(packet);
            rewards.add(reward);
        }
    }
}

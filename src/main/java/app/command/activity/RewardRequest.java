/*
 * Sends an activity id and, on resultCode 1, replaces rewardItems with the count-prefixed
 * EquipInfo list from the reply. Its package-level readRewards is also used by the wheel commands,
 * which read the same list shape.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * Takes the reward of a diamond activity entry; the reply lists what was given.
 * <p>PID: 22008</p>
 */
public class RewardRequest extends BaseCommand {
    public int activityId;
    public ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();

    public RewardRequest() {
        this.commandId = 22008;
    }

    public void request(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // On failure rewardItems keeps the list from the previous success.
            rewardItems = readRewards(buffer);
        }
    }

    /**
     * Reads a count followed by that many rewards.
     */
    static ArrayList<EquipInfo> readRewards(PacketBuffer buffer) {
        // Unlike ResponseMessage.readRewards, this helper reads the count itself, and each
        // EquipInfo then consumes its own fields through readFrom.
        int count = buffer.readInt();
        ArrayList<EquipInfo> list = new ArrayList<EquipInfo>(count);
        for (int i = 0; i < count; i++) {
            EquipInfo info = new EquipInfo();
            info.readFrom(buffer);
            list.add(info);
        }
        return list;
    }
}

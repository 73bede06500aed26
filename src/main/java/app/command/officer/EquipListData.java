/*
 * Command 11049 writes targetId, which has no setter and is assigned directly. On result code 1,
 * it rebuilds infos by letting each EquipInfo read its own fields from the reply, count times.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import ui.treasure.EquipInfo;

import java.util.ArrayList;

/**
 * 11049: the equipment an officer wears, one entry per piece.
 */
public class EquipListData extends BaseCommand {
    public long targetId;
    public int count;
    public ArrayList<EquipInfo> infos = new ArrayList<EquipInfo>();

    public EquipListData() {
        commandId = 11049;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // count stays in step with infos, and a result code other than 1 leaves both as the
        // previous reply set them.
        infos = new ArrayList<EquipInfo>(count);
        for (int i = 0; i < count; i++) {
            EquipInfo info = new EquipInfo();
            info.readFrom(packet);
            infos.add(info);
        }
    }
}

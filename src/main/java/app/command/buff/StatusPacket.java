/*
 * Receives the player's status groups and sends no request fields of its own. A successful reply
 * reads groupCount and builds that many StatusGroup objects from the buffer, replacing groups. A
 * failed reply leaves both groupCount and groups unchanged.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.command.status.StatusGroup;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 8020: the player's status groups, asked for at login and pushed when they change; StatusManager
 * registers itself as the listener.
 */
public class StatusPacket extends BaseCommand {
    public int groupCount;
    public ArrayList<StatusGroup> groups = new ArrayList<StatusGroup>();

    public StatusPacket() {
        commandId = 8020;
    }

    /**
     * Reads groupCount and the groups.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        groupCount = packet.readInt();
        groups = new ArrayList<StatusGroup>(groupCount);
        for (int i = 0; i < groupCount; i++) {
            groups.add(new StatusGroup(packet));
        }
    }
}

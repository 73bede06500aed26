/*
 * Fetches the buff items of one type. setType stores the int that createResponse writes. A
 * successful reply replaces buffs with a new list, each entry built by BuffData's reading
 * constructor, and getBuffs returns that same list.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 8007: the buff items of one type (building speed-ups, population, officers, skill books, ...).
 */
public class BuffDataList extends BaseCommand {
    public int type;
    public ArrayList<BuffData> buffs = new ArrayList<BuffData>();

    public BuffDataList() {
        commandId = 8007;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<BuffData> getBuffs() {
        return buffs;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(type);
        return buffer;
    }

    /**
     * Reads the buff count and the buffs.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        // A failed reply returns before this line, so getBuffs still gives the previous list.
        buffs = new ArrayList<BuffData>(count);
        for (int i = 0; i < count; i++) {
            buffs.add(new BuffData(packet));
        }
    }
}

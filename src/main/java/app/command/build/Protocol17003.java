/*
 * Starts a building's work. setBuild fills in the city, id, slot, kind and a 1-or-0 flag, and
 * createResponse writes them as a long, three ints and a byte. A successful reply overwrites state
 * and the remaining and total times.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Starts the work on a building from its panel (BuildingPanel, through its prompt): the city, the
 * building's id, its slot and its kind, and 1 from the panel's start button or 0 from its other
 * button. The reply gives the building's new state and its time left and in all.
 * <p>PID: 17003</p>
 */
public class Protocol17003 extends BaseCommand {
    public long cityId;
    /** The building's id. */
    public int x;
    /** The slot the building stands in. */
    public int y;
    public int type;
    public byte save;
    public byte state;
    public long remainingTime;
    public long totalTime;

    public Protocol17003() {
        this.commandId = 17003;
    }

    public void setBuild(long cityId, int x, int y, int type, boolean save) {
        this.cityId = cityId;
        this.x = x;
        this.y = y;
        this.type = type;
        // The boolean is stored as a byte because createResponse writes it with writeByte after
        // the three ints; true becomes 1 and false becomes 0.
        this.save = (byte) (save ? 1 : 0);
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(cityId);
        buffer.writeInt(x);
        buffer.writeInt(y);
        buffer.writeInt(type);
        buffer.writeByte(save);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // state comes back from the reply and is not taken from the request. A failed reply
            // leaves state and both times unchanged.
            state = buffer.readByte();
            remainingTime = buffer.readLong();
            totalTime = buffer.readLong();
        }
    }
}

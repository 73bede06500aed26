/*
 * Decodes a formation from a reply in a fixed order: the id, a status byte, a type byte, the bonus
 * level, a counted list of officer ids, and then one more officer id, which is read whatever the
 * type is.
 */
package app.command.officer;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * An officer's formation. Type 1 lists up to two companion officers in officerIds; any other
 * type names one officer in officerId.
 */
public class Formation {
    public int formationId;
    public byte status;
    public byte type;
    public int bonusLevel;
    public int count;
    public ArrayList<Long> officerIds = new ArrayList<Long>();
    public long officerId;

    public void read(PacketBuffer buffer) {
        formationId = buffer.readInt();
        status = buffer.readByte();
        type = buffer.readByte();
        bonusLevel = buffer.readInt();
        count = buffer.readInt();
        // A count of 0 gives an empty list, and read still consumes the trailing long.
        officerIds = new ArrayList<Long>(count);
        for (int i = 0; i < count; i++) {
            officerIds.add(buffer.readLong());
        }
        officerId = buffer.readLong();
    }
}

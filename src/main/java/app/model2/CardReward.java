/*
 * One reward entry, read from a packet as name, value and then level. The popup grid loads the
 * icon by level.
 */
package app.model2;

import app.connection.buffer.PacketBuffer;

public class CardReward {
    public String name;
    public int level;
    public int value;

    public void readFrom(PacketBuffer pbuffer) {
        name = pbuffer.readString();
        value = pbuffer.readInt();
        level = pbuffer.readInt();
    }
}

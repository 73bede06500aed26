/*
 * Decodes one deployment slot from a buffer: the unit id, name, owned count, deployed count and
 * stance, read in that order.
 */
package app.command.military;

import app.connection.buffer.PacketBuffer;

/**
 * One unit type of a deployment: owned and deployed counts and the stance.
 */
public class ArmyUnitSlot {
    public int unitId;
    public String name;
    public int ownedCount;
    public int deployedCount;
    public int stance;

    public void readFrom(PacketBuffer pbuffer) {
        unitId = pbuffer.readInt();
        name = pbuffer.readString();
        ownedCount = pbuffer.readInt();
        deployedCount = pbuffer.readInt();
        stance = pbuffer.readInt();
    }
}

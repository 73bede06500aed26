/*
 * Reads a field cell's own fields after the shared header: an image name string and the level int,
 * then four bytes for defend status, occupation status, doubling and bonus type.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A resource field.
 */
public class FieldCell extends Cell {
    public String imageName;
    public int level;
    public int defendStatus;
    public int occupationStatus;
    public int doubled;
    public byte bonusType;

    @Override
    public void read(PacketBuffer buffer) {
        imageName = buffer.readString();
        level = buffer.readInt();
        defendStatus = buffer.readByte();
        occupationStatus = buffer.readByte();
        doubled = buffer.readByte();
        bonusType = buffer.readByte();
    }
}

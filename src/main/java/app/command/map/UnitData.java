/*
 * Decodes one march record from a buffer in a single fixed order: three long ids, four strings, a
 * run of byte-sized codes, the ambush slot, start and target coordinates, and four long times.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A march on the map: who leads it, where it goes from and to, its kind, type, move state (state;
 * 3 on the way back) and unit state, and its times in seconds (total, passed and remaining).
 */
public class UnitData {
    public long id;
    public long ownerId;
    public long targetId;
    public String name;
    public String allianceName;
    public String title;
    public String shareCode;
    public int unitType;
    public int unitCount;
    public int colorIndex;
    public int kind;
    public int type;
    public int lineType;
    public int state;
    public int unitState;
    public byte canRecall;
    public int ambushSlot;
    public int startX;
    public int startY;
    public int targetX;
    public int targetY;
    public long totalTime;
    public long passedTime;
    public long remainingSeconds;
    public long arriveTime;

    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        ownerId = buffer.readLong();
        targetId = buffer.readLong();
        name = buffer.readString();
        allianceName = buffer.readString();
        title = buffer.readString();
        shareCode = buffer.readString();
        // unitType, colorIndex, kind, type, lineType, state and unitState are each one byte
        // widened to an int, while unitCount between them is a full int. Reading any of them with
        // the wrong width shifts every later field.
        unitType = buffer.readByte();
        unitCount = buffer.readInt();
        colorIndex = buffer.readByte();
        kind = buffer.readByte();
        type = buffer.readByte();
        lineType = buffer.readByte();
        state = buffer.readByte();
        unitState = buffer.readByte();
        // canRecall stays a raw byte; unlike the flags in the cell classes, it is not turned into
        // a boolean.
        canRecall = buffer.readByte();
        ambushSlot = buffer.readInt();
        startX = buffer.readInt();
        startY = buffer.readInt();
        targetX = buffer.readInt();
        targetY = buffer.readInt();
        totalTime = buffer.readLong();
        passedTime = buffer.readLong();
        remainingSeconds = buffer.readLong();
        arriveTime = buffer.readLong();
    }
}

/*
 * Decodes one map cell in three steps. readCell turns the leading code into a CellType and builds
 * the subclass for that type. It then reads the header every cell shares: x, y and a
 * count-prefixed list of army ids. Finally it calls the subclass's read for the fields of that
 * kind, which here reads nothing.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One map cell as the cell batches (15001) send it: its type, position and the armies on it,
 * followed by the fields of its kind.
 */
public class Cell {
    public CellType type;
    public int x;
    public int y;
    public int armyCount;
    public ArrayList<Integer> armies = new ArrayList<Integer>();

    /** Reads one cell, creating the class that its type names. */
    public static Cell readCell(PacketBuffer buffer) {
        CellType type = CellType.fromCode(buffer.readByte());
        Cell cell;
        // fromCode already maps unknown codes to SPACE, so the default branch takes SPACE and any
        // type not listed here.
        switch (type) {
            case FIELDD:
                cell = new FieldCell();
                break;
            case CREEP:
            case SPCREEP:
            case TSPCREEP:
                cell = new CreepCell();
                break;
            case STRONGHOLD:
                cell = new StrongholdCell();
                break;
            case PLAYER:
                cell = new PlayerCell();
                break;
            case CAPITIAL:
                cell = new CapitalCell();
                break;
            default:
                cell = new SpaceCell();
                break;
        }
        cell.type = type;
        cell.x = buffer.readInt();
        cell.y = buffer.readInt();
        cell.armyCount = buffer.readInt();
        // The header must be read before cell.read, because the fields of each kind follow it on
        // the wire.
        cell.armies = new ArrayList<Integer>(cell.armyCount);
        for (int i = 0; i < cell.armyCount; i++) {
            cell.armies.add(buffer.readInt());
        }
        cell.read(buffer);
        return cell;
    }

    /** Reads the fields of the cell's kind. */
    public void read(PacketBuffer buffer) {
    }
}

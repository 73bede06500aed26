/*
 * Command 15015 whose request is the view position (col, row), a margin and four show bytes.
 * setRequest sets them together and createResponse writes them in that order. A successful reply
 * is a count followed by that many UnitData records, each decoding itself from the same buffer.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15015: the marches in the part of the map shown, with what the map shows (armies, cities,
 * fields and flags: 1 on).
 */
public class MapData extends BaseCommand {
    public int col;
    public int row;
    public int margin;
    public byte showArmies;
    public byte showCities;
    public byte showFields;
    public byte showFlags;
    public ArrayList<UnitData> units = new ArrayList<UnitData>();

    public MapData() {
        commandId = 15015;
    }

    public void setRequest(int col, int row, int margin, byte showArmies, byte showCities,
            byte showFields, byte showFlags) {
        this.col = col;
        this.row = row;
        this.margin = margin;
        this.showArmies = showArmies;
        this.showCities = showCities;
        this.showFields = showFields;
        this.showFlags = showFlags;
    }

    @Override
    public PacketBuffer createResponse() {
        // The three ints come before the four show bytes; this order of writes is the request
        // layout.
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(col);
        buffer.writeInt(row);
        buffer.writeInt(margin);
        buffer.writeByte(showArmies);
        buffer.writeByte(showCities);
        buffer.writeByte(showFields);
        buffer.writeByte(showFlags);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        // Each reply replaces units. A failed result keeps the previous list, and a count of zero
        // gives an empty one.
        units = new ArrayList<UnitData>(count);
        for (int i = 0; i < count; i++) {
            UnitData unit = new UnitData();
            unit.read(packet);
            units.add(unit);
        }
    }
}

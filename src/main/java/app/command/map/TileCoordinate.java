/*
 * Decodes one map tile of a 15002 reply in two stages. readTile reads the type byte, picks the
 * class for that type, fills the shared header fields, then calls the instance's read so a
 * subclass can take its own trailing fields. The base read takes nothing, so types with no
 * subclass stop after the header.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * The map tile that 15002 describes: its position, type, and the bit masks of what it holds
 * (flags; 0x20 means armies) and of the actions its window offers (command). Fields, creeps,
 * cities and strongholds send more, in the subclasses.
 */
public class TileCoordinate {
    public CellType cellType;
    public int x;
    public int y;
    public int tileId;
    public int flags;
    public int command;
    public int extra;
    public int stateType;
    public byte areaId;

    /** Reads one tile, creating the class that its type names. */
    public static TileCoordinate readTile(PacketBuffer buffer) {
        CellType type = CellType.fromCode(buffer.readByte());
        TileCoordinate tile;
        // SPACE and FIELDD share FieldTile, and the three creep kinds share CreepTile; every other
        // type gets a plain TileCoordinate with no extra fields.
        switch (type) {
            case SPACE:
            case FIELDD:
                tile = new FieldTile();
                break;
            case CREEP:
            case SPCREEP:
            case TSPCREEP:
                tile = new CreepTile();
                break;
            case PLAYER:
                tile = new TileInfo();
                break;
            case STRONGHOLD:
                tile = new OccupiedZone();
                break;
            default:
                tile = new TileCoordinate();
                break;
        }
        tile.cellType = type;
        tile.x = buffer.readInt();
        tile.y = buffer.readInt();
        tile.tileId = buffer.readInt();
        tile.flags = buffer.readInt();
        tile.command = buffer.readInt();
        tile.extra = buffer.readInt();
        tile.stateType = buffer.readByte();
        tile.areaId = buffer.readByte();
        // This call must come last, because the subclass fields follow the header in the packet. A
        // read that takes too many or too few bytes shifts everything read after this tile.
        tile.read(buffer);
        return tile;
    }

    /** Reads the fields of the tile's kind. */
    public void read(PacketBuffer buffer) {
    }
}

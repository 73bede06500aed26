/*
 * Maps a cell's wire code to a type by ordinal: code 3 gives SPCREEP, and any code outside 0 to 7
 * gives SPACE.
 */
package app.command.map;

/**
 * What stands on a map cell; the wire carries the ordinal.
 */
public enum CellType {
    SPACE, FIELDD, CREEP, SPCREEP, TSPCREEP, STRONGHOLD, PLAYER, CAPITIAL;

    public static CellType fromCode(int code) {
        CellType[] types = values();
        return code >= 0 && code < types.length ? types[code] : SPACE;
    }
}

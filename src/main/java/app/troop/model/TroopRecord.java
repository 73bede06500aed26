/*
 * Holds a time value and a count that the move task sends together as the payload of command
 * 11019.
 */
package app.troop.model;

/**
 * 军队记录
 */
public class TroopRecord {
    /** 作为11002命令的id发送 */
    public long time;
    public int count;

    public TroopRecord() {
    }
}

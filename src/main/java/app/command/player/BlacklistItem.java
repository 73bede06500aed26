/*
 * One row of the 1020 reply: a long player id, two strings, a long time and an icon string.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One blocked player.
 */
public class BlacklistItem {
    public long playerId;
    public String playerName;
    public String allianceName;
    public long itemTime;
    public String headIconUrl;

    /**
     * Reads in the reply's order; moving a line shifts every later field onto the wrong bytes.
     */
    public void readFrom(PacketBuffer pbuffer) {
        playerId = pbuffer.readLong();
        playerName = pbuffer.readString();
        allianceName = pbuffer.readString();
        itemTime = pbuffer.readLong();
        headIconUrl = pbuffer.readString();
    }
}

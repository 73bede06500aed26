/*
 * Reads one server record from the buffer in a fixed order: an int id, then the name, then the
 * address string.
 */
package app.command.protocol;

import app.connection.buffer.PacketBuffer;

/**
 * One game server of the choice server's list; address is "host:port".
 */
public class ServerEntry {
    public int serverId;
    public String name;
    public String address;

    public void readFrom(PacketBuffer pbuffer) {
        serverId = pbuffer.readInt();
        name = pbuffer.readString();
        address = pbuffer.readString();
    }
}

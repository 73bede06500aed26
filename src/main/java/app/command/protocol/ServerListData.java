/*
 * Requests the server list with the shared choice-request fields. On resultCode 1 it reads an int
 * count, followed by that many ServerEntry records, into servers.
 */
package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Choice server: the list of game servers.
 * <p>PID: 2</p>
 */
public class ServerListData extends AddProtocolBase {
    public int serverCount;
    public ArrayList<ServerEntry> servers = new ArrayList<ServerEntry>();

    public ServerListData() {
        this.commandId = 2;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(getProtocolName());
        pbuffer.writeString(getAccountId());
        pbuffer.writeInt(getServerId());
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            serverCount = pbuffer.readInt();
            // Clearing first means a repeated reply replaces the list rather than appending to it.
            // A count of 0 leaves it empty, and a negative count reads no entries.
            servers.clear();
            for (int i = 0; i < serverCount; i++) {
                ServerEntry entry = new ServerEntry();
                entry.readFrom(pbuffer);
                servers.add(entry);
            }
        }
    }
}

/*
 * Asks the choice server which game server to use, sending the shared protocol name, account id
 * and server id, and parses the answer into the public fields.
 */
package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

/**
 * Choice server: the game server to connect to. ServerLogin accepts result 1 (connect) and 2
 * (send choice 6 first).
 * <p>PID: 1</p>
 */
public class ServerUrlResult extends AddProtocolBase {
    public int serverId;
    public String serverName;
    public String serverAddress;
    public String serverUrl;
    public long updateTime;

    public ServerUrlResult() {
        this.commandId = 1;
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
        // Results 1 and 2 carry the same body: id, name, address, URL, then a long time. Other
        // results leave earlier values untouched.
        if (resultCode == 1 || resultCode == 2) {
            serverId = pbuffer.readInt();
            serverName = pbuffer.readString();
            serverAddress = pbuffer.readString();
            serverUrl = pbuffer.readString();
            updateTime = pbuffer.readLong();
        }
    }
}

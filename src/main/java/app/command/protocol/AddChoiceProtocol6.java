/*
 * Command 6 for the choice server, carrying the same protocol name, account id and server id as
 * the other choice requests. handleResponse reads nothing back.
 */
package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

/**
 * Choice server: sent when the server-url reply has result 2, before the game server is
 * connected.
 * <p>PID: 6</p>
 */
public class AddChoiceProtocol6 extends AddProtocolBase {

    public AddChoiceProtocol6() {
        this.commandId = 6;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // Nothing distinguishes this payload from commands 1, 2, 3 and 5 except commandId.
        pbuffer.writeString(getProtocolName());
        pbuffer.writeString(getAccountId());
        pbuffer.writeInt(getServerId());
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}

/*
 * Sends command 3 to the choice server with the protocol name, account id and server id from
 * AddProtocolBase, and ignores the reply body.
 */
package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

/**
 * Choice server: records the login on the chosen server once the role has logged in.
 * <p>PID: 3</p>
 */
public class AddChoiceProtocol3 extends AddProtocolBase {

    public AddChoiceProtocol3() {
        this.commandId = 3;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // This is the same three-field layout as choice requests 1, 2, 5 and 6; only commandId
        // differs.
        pbuffer.writeString(getProtocolName());
        pbuffer.writeString(getAccountId());
        pbuffer.writeInt(getServerId());
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}

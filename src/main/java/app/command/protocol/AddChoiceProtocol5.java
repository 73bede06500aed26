package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

/**
 * Choice server: version check. updateType 0 is no update, 2 a forced one.
 * <p>PID: 5</p>
 */
public class AddChoiceProtocol5 extends AddProtocolBase {
    public byte updateType;
    public String versionName;
    public String updateMessage;
    public String downloadUrl;

    public AddChoiceProtocol5() {
        this.commandId = 5;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(getProtocolName());
        pbuffer.writeString(getHostName());
        pbuffer.writeInt(getTimeout());
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            updateType = pbuffer.readByte();
            versionName = pbuffer.readString();
            updateMessage = pbuffer.readString();
            downloadUrl = pbuffer.readString();
        }
    }
}

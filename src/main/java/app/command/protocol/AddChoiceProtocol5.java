/*
 * Sends the common choice request (protocol name, account id, server id) as command 5. When
 * resultCode is 1, it reads the update reply into four fields; on any other result they keep their
 * previous values.
 */
package app.command.protocol;

import app.command.AddProtocolBase;
import app.connection.buffer.PacketBuffer;

/**
 * Choice server: version check. updateType 0 is no update, 2 a forced one. The reply's strings are
 * named as the update dialog's callers hand them on: first the update's message (HTML, which the
 * dialog shows), then its version, then the download address.
 * <p>PID: 5</p>
 */
public class AddChoiceProtocol5 extends AddProtocolBase {
    public byte updateType;
    /** The update's message, which the update dialog shows. */
    public String versionName;
    /** The update's version (the dialog's version tag). */
    public String updateMessage;
    public String downloadUrl;

    public AddChoiceProtocol5() {
        this.commandId = 5;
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
            // The read order must match the server's: one byte, then three strings. Reordering
            // these calls would shift every later value into the wrong field.
            updateType = pbuffer.readByte();
            versionName = pbuffer.readString();
            updateMessage = pbuffer.readString();
            downloadUrl = pbuffer.readString();
        }
    }
}

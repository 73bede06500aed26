/*
 * Command 11002 writes officerId and, on result code 1, builds a new Officer from the reply. On
 * any other code, officer keeps its previous value, which is null before the first success.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11002: one officer in full.
 */
public class OfficerInfo extends BaseCommand {
    public long officerId;
    public Officer officer;

    public OfficerInfo() {
        commandId = 11002;
    }

    public void setOfficerId(long officerId) {
        this.officerId = officerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        officer = new Officer();
        officer.read(packet);
    }
}

/*
 * Sends heroId as a single long in request 2022 and ignores the reply body.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Makes the given city the capital.
 * <p>PID: 2022</p>
 */
public class Protocol2022 extends BaseCommand {
    public long heroId;

    public Protocol2022() {
        this.commandId = 2022;
    }

    @Override
    public PacketBuffer createResponse() {
        // heroId is a public field set directly before createResponse; if left untouched, it is 0.
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(heroId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}

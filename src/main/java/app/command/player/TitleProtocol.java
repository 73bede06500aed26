/*
 * Sends the long set by setTitleId as request 1021. The reply body is ignored, so only what the
 * base class records about the reply is available, and setTitleId must be called before
 * createResponse.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Chooses the title to wear.
 * <p>PID: 1021</p>
 */
public class TitleProtocol extends BaseCommand {
    public long titleId;

    public TitleProtocol() {
        this.commandId = 1021;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(titleId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }
}

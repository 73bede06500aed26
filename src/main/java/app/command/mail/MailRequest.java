/*
 * Command 9008 that carries a single mail id: setRequest stores it, createResponse appends it as a
 * long after the base buffer, and the reply body is not read.
 */
package app.command.mail;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9008: claims the reward of the mail of that id (RequestClickListener). The reply carries only the
 * result byte.
 */
public class MailRequest extends BaseCommand {
    public long mailId;

    public MailRequest() {
        commandId = 9008;
    }

    public void setRequest(long mailId) {
        this.mailId = mailId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Call setRequest before the buffer is built, or the default id 0 is sent.
        buffer.writeLong(mailId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

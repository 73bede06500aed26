/*
 * Holds a delete request set through setRequest and sends it in createResponse; handleResponse
 * reads nothing back.
 */
package app.command.mail;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9003: deletes the mails of a type given by id (ConfirmDeleteDialog); deleting the mail
 * shown in MailDetailWindow sends its single id. The reply carries only the result byte.
 */
public class MailDeleteResponse extends BaseCommand {
    public byte mailType;
    public int count;
    public long[] mailIds = new long[0];

    public MailDeleteResponse() {
        commandId = 9003;
    }

    public void setRequest(byte mailType, int count, long[] mailIds) {
        this.mailType = mailType;
        this.count = count;
        this.mailIds = mailIds;
    }

    /**
     * Writes mailType, count and that many ids.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(mailType);
        buffer.writeInt(count);
        // The loop runs on count, not on mailIds.length. A count larger than the array throws
        // ArrayIndexOutOfBoundsException, and a smaller one sends only the first count ids. With
        // count 0 only the type and the count are written.
        for (int i = 0; i < count; i++) {
            buffer.writeLong(mailIds[i]);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

/*
 * setRequest stores the type and id of the mail wanted, and createResponse writes them as a byte
 * and a long. On result 1, handleResponse fills the mail's fields and builds its attachment list
 * with MailAttachment.
 */
package app.command.mail;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 9002: one mail, asked for by type and id: its sender, subject, time, content, reward state and
 * attachments.
 */
public class MailDetailResponse extends BaseCommand {
    /**
     * The request is kept apart from mailType and mailId, so reading a reply never changes what a
     * later createResponse sends.
     */
    public byte requestType;
    public long requestId;

    public long mailId;
    public byte mailType;
    public String sender;
    public long senderId;
    public String subject;
    public long sendTime;
    public String content;
    public byte rewardState;
    public int attachmentCount;
    public ArrayList<MailAttachment> attachments = new ArrayList<MailAttachment>();

    public MailDetailResponse() {
        commandId = 9002;
    }

    public void setRequest(byte mailType, long mailId) {
        this.requestType = mailType;
        this.requestId = mailId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(requestType);
        buffer.writeLong(requestId);
        return buffer;
    }

    /**
     * Reads mailId, mailType, sender, senderId, subject, sendTime, content, rewardState, then
     * attachmentCount and the attachments.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // On failure every mail field and the attachment list keep their earlier values.
        if (resultCode != 1) {
            return;
        }
        mailId = packet.readLong();
        mailType = packet.readByte();
        sender = packet.readString();
        senderId = packet.readLong();
        subject = packet.readString();
        sendTime = packet.readLong();
        content = packet.readString();
        rewardState = packet.readByte();
        attachmentCount = packet.readInt();
        // The list is replaced each time, and after a successful read attachmentCount equals its
        // size. A negative count throws IllegalArgumentException.
        attachments = new ArrayList<MailAttachment>(attachmentCount);
        for (int i = 0; i < attachmentCount; i++) {
            attachments.add(new MailAttachment(packet));
        }
    }
}

/*
 * One row of a mail list page, read from a buffer by the second constructor, which leaves the
 * buffer at the next row. The empty constructor leaves every field at its default, so read is then
 * 0.
 */
package app.command.mail;

import app.connection.buffer.PacketBuffer;

/**
 * One mail in a list page; read is 1 once opened.
 */
public class MailItem {
    public long mailId;
    public byte mailType;
    public String sender;
    public String subject;
    public long sendTime;
    public byte status;
    public byte read;

    public MailItem() {
    }

    /**
     * Reads mailId, mailType, sender, subject, sendTime, status, read.
     */
    public MailItem(PacketBuffer packet) {
        mailId = packet.readLong();
        mailType = packet.readByte();
        sender = packet.readString();
        subject = packet.readString();
        sendTime = packet.readLong();
        status = packet.readByte();
        read = packet.readByte();
    }
}

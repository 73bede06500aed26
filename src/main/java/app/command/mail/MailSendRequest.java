/*
 * Command 9004 that holds a mail's four fields. send stores them, createResponse writes them after
 * the base buffer, and handleResponse reads nothing back.
 */
package app.command.mail;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9004: sends a mail: receiver, channel (0 mail, otherwise the union), subject and content
 * (SendPairCommand, OrderHandler). The reply carries only the result byte.
 */
public class MailSendRequest extends BaseCommand {
    public String receiver;
    public int channel;
    public String subject;
    public String content;

    public MailSendRequest() {
        commandId = 9004;
    }

    public void send(String receiver, int channel, String subject, String content) {
        this.receiver = receiver;
        this.channel = channel;
        this.subject = subject;
        this.content = content;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The order of these writes is the wire layout: receiver, channel, subject, then content.
        // A field that send never set stays null and is passed to writeString as null.
        buffer.writeString(receiver);
        buffer.writeInt(channel);
        buffer.writeString(subject);
        buffer.writeString(content);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

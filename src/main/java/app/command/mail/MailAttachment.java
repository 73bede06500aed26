/*
 * Holds one attachment of a mail. MailDetailResponse builds one per attachment from the buffer,
 * and each read leaves the buffer at the next attachment. The empty constructor leaves all fields
 * at their defaults.
 */
package app.command.mail;

import app.connection.buffer.PacketBuffer;

public class MailAttachment {
    public int itemId;
    public String name;
    public int count;
    public String description;

    public MailAttachment() {
    }

    /**
     * Reads itemId, name, count, description.
     */
    public MailAttachment(PacketBuffer packet) {
        itemId = packet.readInt();
        name = packet.readString();
        count = packet.readInt();
        description = packet.readString();
    }
}

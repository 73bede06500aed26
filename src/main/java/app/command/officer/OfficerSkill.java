/*
 * Decodes one skill from a reply as the book id, icon id, name and description, in that order.
 * Officer.read calls it once per skill.
 */
package app.command.officer;

import app.connection.buffer.PacketBuffer;

/**
 * A skill an officer has learnt, with the book it came from.
 */
public class OfficerSkill {
    public int bookId;
    public int iconId;
    public String name;
    public String description;

    public void read(PacketBuffer buffer) {
        bookId = buffer.readInt();
        iconId = buffer.readInt();
        name = buffer.readString();
        description = buffer.readString();
    }
}

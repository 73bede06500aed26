/*
 * Reads one quick message as an int id followed by two strings, name before alias.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

/**
 * A quick message of the battle scene chat; the button shows alias, or name when there is no
 * alias.
 */
public class ChatMessage {
    public int id;
    public String name;
    public String alias;

    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readInt();
        name = pbuffer.readString();
        alias = pbuffer.readString();
    }
}

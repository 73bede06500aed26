/*
 * Holds one emote read as a single string id.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

/**
 * One emote the chat can send.
 */
public class Emote {
    public String id;

    public Emote() {
    }

    /**
     * Reads id.
     */
    public Emote(PacketBuffer packet) {
        id = packet.readString();
    }
}

/*
 * Command 6019 carries no fields and decodes no body; only receiving it matters.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6019: pushed by the server to clear every chat channel; MessageController registers itself as
 * the listener. The reply carries only the result byte.
 */
public class ChatResetPacket extends BaseCommand {

    public ChatResetPacket() {
        commandId = 6019;
    }

    /**
     * Nothing is read from the packet, so the command keeps no state between replies.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

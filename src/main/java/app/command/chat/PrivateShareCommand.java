/*
 * Sends command 6007 with a long target and a string content; the reply body is not decoded.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6007: sends a message to a target: a voice message's duration and file path (VoiceSendCommand),
 * or a share's target id and share code (the share listeners). The reply carries only the result
 * byte.
 */
public class PrivateShareCommand extends BaseCommand {
    public long target;
    public String content;

    public PrivateShareCommand() {
        commandId = 6007;
    }

    /**
     * Both values are written by createResponse in this order, so init must run before the command
     * is sent.
     */
    public void init(long target, String content) {
        this.target = target;
        this.content = content;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(target);
        buffer.writeString(content);
        return buffer;
    }

    /**
     * Nothing is read, so target and content stay as sent after the reply.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

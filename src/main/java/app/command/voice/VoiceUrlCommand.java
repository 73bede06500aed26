/*
 * Sends no body of its own and, on a successful reply, reads the upload address, then the download
 * base address, then one ChatMessageData from the rest of the packet.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.command.chat.ChatMessageData;
import app.connection.buffer.PacketBuffer;

/**
 * 6001: asked for at login: the voice upload and download addresses and the world channel's
 * opening message.
 */
public class VoiceUrlCommand extends BaseCommand {
    public String uploadUrl;
    public String downloadBaseUrl;
    public ChatMessageData message;

    public VoiceUrlCommand() {
        commandId = 6001;
    }

    /**
     * Reads uploadUrl, downloadBaseUrl, then the message.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Other results leave all three fields null, or as the last successful reply set them.
        if (resultCode != 1) {
            return;
        }
        uploadUrl = packet.readString();
        downloadBaseUrl = packet.readString();
        message = new ChatMessageData(packet);
    }
}

/*
 * Sends command 6020 and decodes its reply: an emote count, then that many Emote ids.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 6020: the emotes the chat's emoji popup offers (EmojiPopup), asked for at login.
 */
public class EmoticonsData extends BaseCommand {
    public int emoteCount;
    public ArrayList<Emote> emotes = new ArrayList<Emote>();

    public EmoticonsData() {
        commandId = 6020;
    }

    /**
     * Reads emoteCount, emotes.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // emoteCount keeps the wire count and sizes a fresh list, so each success replaces the
        // previous emotes entirely.
        emoteCount = packet.readInt();
        emotes = new ArrayList<Emote>(emoteCount);
        for (int i = 0; i < emoteCount; i++) {
            emotes.add(new Emote(packet));
        }
    }
}

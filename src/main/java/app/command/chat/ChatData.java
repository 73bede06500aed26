/*
 * Sends command 13002 and decodes its reply: a count, then that many strings, each wrapped in a
 * Notice.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 13002: the news and notices shown in the chat window and the chat ticker.
 */
public class ChatData extends BaseCommand {
    public int count;
    public ArrayList<Notice> notices = new ArrayList<Notice>();

    public ChatData() {
        commandId = 13002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // count is kept in its own field and also sizes the new list; a negative value makes the
        // ArrayList constructor throw.
        count = packet.readInt();
        // A fresh list replaces the old one on every successful reply, so notices from earlier
        // replies are dropped.
        notices = new ArrayList<Notice>(count);
        for (int i = 0; i < count; i++) {
            Notice notice = new Notice();
            notice.text = packet.readString();
            notices.add(notice);
        }
    }

    /** One news or notice line. */
    public static class Notice {
        public String text;
    }
}

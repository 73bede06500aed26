/*
 * Decodes one page of mails from a reply buffer in a fixed order: the type byte, the page number,
 * the page count, then a count-prefixed list of MailItem records that each read their own bytes.
 * findMail then searches that decoded list.
 */
package app.command.mail;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the mails of a type.
 */
public class MailPageInfo {
    public byte mailType;
    public int currentPage;
    public int pageCount;
    public ArrayList<MailItem> items;

    /**
     * Reads mailType, currentPage, pageCount, then the mail count and mails.
     */
    public MailPageInfo(PacketBuffer packet) {
        mailType = packet.readByte();
        currentPage = packet.readInt();
        pageCount = packet.readInt();
        int count = packet.readInt();
        items = new ArrayList<MailItem>(count);
        for (int i = 0; i < count; i++) {
            items.add(new MailItem(packet));
        }
    }

    /**
     * Returns the mail of that id on this page, or null.
     */
    public MailItem findMail(long mailId) {
        // Linear scan that returns the first mail whose id matches, so a later duplicate is never
        // reached; an empty page always returns null.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).mailId == mailId) {
                return items.get(i);
            }
        }
        return null;
    }
}

/*
 * read fills one post in place from a buffer, in the order endTime, title, author, date, topLevel.
 * UnionMessageData calls it once for each post.
 */
package app.command.legion;

import app.connection.buffer.PacketBuffer;

/**
 * One post of the alliance message board; endTime identifies it in the board's requests, and a
 * topLevel above 0 pins it.
 */
public class UnionMessage {
    public long endTime;
    public String title;
    public String author;
    public long date;
    public int topLevel;

    public void read(PacketBuffer buffer) {
        endTime = buffer.readLong();
        title = buffer.readString();
        author = buffer.readString();
        date = buffer.readLong();
        topLevel = buffer.readInt();
    }
}

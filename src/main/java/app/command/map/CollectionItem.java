/*
 * Decodes one bookmark from a buffer in a fixed order: the position as two ints, two bytes for
 * type and nameIndex, then ten strings forming five title and icon-url pairs.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A bookmarked map position. type picks which of its title and icon pairs the list shows.
 */
public class CollectionItem {
    public int x;
    public int y;
    public int type;
    public int nameIndex;
    public String title;
    public String iconUrl;
    public String title2;
    public String iconUrl2;
    public String mapTitle;
    public String mapIconUrl;
    public String mapTitle2;
    public String mapIconUrl2;
    public String nuclearTitle;
    public String nuclearUrl;

    public void read(PacketBuffer buffer) {
        x = buffer.readInt();
        y = buffer.readInt();
        // These two are read as bytes and widened to int. Moving any read here would shift every
        // string after it.
        type = buffer.readByte();
        nameIndex = buffer.readByte();
        title = buffer.readString();
        iconUrl = buffer.readString();
        title2 = buffer.readString();
        iconUrl2 = buffer.readString();
        mapTitle = buffer.readString();
        mapIconUrl = buffer.readString();
        mapTitle2 = buffer.readString();
        mapIconUrl2 = buffer.readString();
        nuclearTitle = buffer.readString();
        nuclearUrl = buffer.readString();
    }
}

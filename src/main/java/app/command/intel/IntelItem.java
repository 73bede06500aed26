/*
 * Holds one intelligence entry in a flat set of public fields. Either read fills them from a
 * packet, or the DetailInfo constructor copies a subset from an army detail. readList reads an int
 * count and then that many entries in sequence, each consuming exactly its own fields, so the
 * bytes must match read's order field for field. elapsedMillis, destInList and targetInList are
 * never on the wire: they start at 0 and false, and read leaves them untouched.
 */
package app.command.intel;

import app.command.army.DetailInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One entry of the intelligence lists (19007, 19008, 20002, 20006, 20008, 20010): a march, a
 * report, an alert or a move, with where it comes from, where it goes and how long it has left.
 */
public class IntelItem {
    public long id;
    public long itemId;
    public long intelId;
    public long requestId;
    public long ownerId;
    public long armyId;
    public long targetId;
    public int type;
    public int intelType;
    public int taskType;
    public int kind;
    /**
     * One byte, unlike the neighbouring int fields.
     */
    public byte state;
    public int returnState;
    public int read;
    public String title;
    public String playerName;
    public String armyName;
    public String reportName;
    public String enemyName;
    public String sourceName;
    public String departureName;
    public String targetName;
    public String targetLabel;
    public String targetTypeName;
    public String contentUrl;
    public int armyLevel;
    public int armyCount;
    /** Date and time as text. */
    public String time;
    public int iconId;
    public int iconType;
    public String iconKey;
    public int departureIconType;
    public String departureIconKey;
    public int targetType;
    public String targetKey;
    public int targetIconType;
    public String targetIconKey;
    public int statusType;
    public String statusKey;
    public int posX;
    public int posY;
    public int sourceX;
    public int sourceY;
    public int departureX;
    public int departureY;
    public int targetX;
    public int targetY;
    public int destX;
    public int destY;
    public int tileX;
    public int tileY;
    public long startTime;
    /**
     * remainTime, remainSeconds and timeRemaining are three separate longs on the wire, read in
     * that order after startTime.
     */
    public long remainTime;
    public long remainSeconds;
    public long timeRemaining;
    /** Kept on the client: time passed since startTime. */
    public long elapsedMillis;
    /** Kept on the client: whether the destination or target is one of the player's cities. */
    public boolean destInList;
    public boolean targetInList;

    public IntelItem() {
    }

    /**
     * An entry shown in the same list views as a 19010 army detail.
     */
    public IntelItem(DetailInfo detail) {
        // Only the army, target, position and countdown fields are copied; every other field keeps
        // its default, so text fields such as title and playerName stay null.
        armyId = detail.armyId;
        targetId = detail.targetId;
        type = detail.type;
        // status is narrowed to a byte: values 0 to 127 stay as they are, while 200 becomes -56.
        state = (byte) detail.status;
        targetType = detail.targetType;
        // The detail's single targetIcon fills both targetKey and targetIconKey.
        targetKey = detail.targetIcon;
        targetIconKey = detail.targetIcon;
        targetName = detail.targetName;
        posX = detail.posX;
        posY = detail.posY;
        targetX = detail.targetX;
        targetY = detail.targetY;
        // The detail's remainingSeconds goes only to remainSeconds; remainTime and timeRemaining
        // stay 0.
        remainSeconds = detail.remainingSeconds;
    }

    /**
     * Reads every wire field in declaration order: seven longs, then ints, with state as one byte
     * between kind and returnState, then the strings, icons and coordinate pairs, and four time
     * longs last.
     */
    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        itemId = buffer.readLong();
        intelId = buffer.readLong();
        requestId = buffer.readLong();
        ownerId = buffer.readLong();
        armyId = buffer.readLong();
        targetId = buffer.readLong();
        type = buffer.readInt();
        intelType = buffer.readInt();
        taskType = buffer.readInt();
        kind = buffer.readInt();
        // state is one byte on the wire; reading it as an int would shift every later field by
        // three bytes.
        state = buffer.readByte();
        returnState = buffer.readInt();
        read = buffer.readInt();
        title = buffer.readString();
        playerName = buffer.readString();
        armyName = buffer.readString();
        reportName = buffer.readString();
        enemyName = buffer.readString();
        sourceName = buffer.readString();
        departureName = buffer.readString();
        targetName = buffer.readString();
        targetLabel = buffer.readString();
        targetTypeName = buffer.readString();
        contentUrl = buffer.readString();
        armyLevel = buffer.readInt();
        armyCount = buffer.readInt();
        time = buffer.readString();
        iconId = buffer.readInt();
        iconType = buffer.readInt();
        iconKey = buffer.readString();
        departureIconType = buffer.readInt();
        departureIconKey = buffer.readString();
        targetType = buffer.readInt();
        targetKey = buffer.readString();
        targetIconType = buffer.readInt();
        targetIconKey = buffer.readString();
        statusType = buffer.readInt();
        statusKey = buffer.readString();
        posX = buffer.readInt();
        posY = buffer.readInt();
        sourceX = buffer.readInt();
        sourceY = buffer.readInt();
        departureX = buffer.readInt();
        departureY = buffer.readInt();
        targetX = buffer.readInt();
        targetY = buffer.readInt();
        destX = buffer.readInt();
        destY = buffer.readInt();
        tileX = buffer.readInt();
        tileY = buffer.readInt();
        // The four time values close the entry, so the next entry of a list starts right after
        // timeRemaining.
        startTime = buffer.readLong();
        remainTime = buffer.readLong();
        remainSeconds = buffer.readLong();
        timeRemaining = buffer.readLong();
    }

    /**
     * Reads a count followed by that many entries.
     */
    public static ArrayList<IntelItem> readList(PacketBuffer buffer) {
        // The count is taken as sent. A count of 0 gives an empty list, and a negative count makes
        // the ArrayList constructor throw IllegalArgumentException.
        int count = buffer.readInt();
        // Sized to count up front, so adding the entries never regrows the list.
        ArrayList<IntelItem> list = new ArrayList<IntelItem>(count);
        for (int i = 0; i < count; i++) {
            // A fresh IntelItem per entry, so list elements never share fields.
            IntelItem item = new IntelItem();
            item.read(buffer);
            list.add(item);
        }
        return list;
    }
}

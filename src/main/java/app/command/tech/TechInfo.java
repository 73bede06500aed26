/*
 * Parses the alliance technology list: three ints (contribution, top level, count), then that many
 * records. Each record is read field by field into a Level in the exact wire order.
 */
package app.command.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14014: the alliance technologies with the player's contribution.
 */
public class TechInfo extends BaseCommand {
    public int contribution;
    /** The alliance's overall top level; each technology's own top is its Level.maxLevel. */
    public int topLevel;
    public int techCount;
    public ArrayList<Level> levels = new ArrayList<Level>();

    public TechInfo() {
        commandId = 14014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves every field untouched, including the list from the previous reply.
        if (resultCode != 1) {
            return;
        }
        contribution = packet.readInt();
        topLevel = packet.readInt();
        techCount = packet.readInt();
        // The list is replaced rather than cleared, so a list handed out from an earlier reply
        // keeps its old contents.
        levels = new ArrayList<Level>(techCount);
        for (int i = 0; i < techCount; i++) {
            Level level = new Level();
            level.key = packet.readString();
            level.name = packet.readString();
            // locked and status are single bytes, and count, level, maxLevel and nuclearCount are
            // ints; two strings close each record.
            level.locked = packet.readByte();
            level.status = packet.readByte();
            level.count = packet.readInt();
            level.level = packet.readInt();
            level.maxLevel = packet.readInt();
            level.nuclearCount = packet.readInt();
            level.curDes = packet.readString();
            level.nextDes = packet.readString();
            levels.add(level);
        }
    }

    /**
     * One technology: status 1 is at its top level, 0 can still be raised; locked is 1 until
     * nuclearCount is reached.
     */
    public static class Level {
        public String key;
        public String name;
        public byte locked;
        public byte status;
        public int count;
        public int level;
        public int maxLevel;
        public int nuclearCount;
        public String curDes;
        public String nextDes;
    }
}

/*
 * Command 5062 that decodes a count-prefixed list of Mark records and keys each one by tileY * 540
 * + tileX, so a mark can be found from its tile. rebuildIndex applies the same key to the marks of
 * any given map.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.HashMap;

/**
 * 5062: the union's map marks, kept by tile key (tileY * 540 + tileX). Asked for at login and
 * after a mark changes (MarkListPanel, MapView, ArmyRouteListener).
 */
public class ArmyListData extends BaseCommand {
    public int count;
    public HashMap<Integer, Mark> marks = new HashMap<Integer, Mark>();

    public ArmyListData() {
        commandId = 5062;
    }

    /**
     * Returns the marks of the given map keyed again by their tiles.
     */
    public HashMap<Integer, Mark> rebuildIndex(HashMap<Integer, Mark> marks) {
        HashMap<Integer, Mark> index = new HashMap<Integer, Mark>(marks.size());
        for (Mark mark : marks.values()) {
            // For tile (3, 2) the key is 2 * 540 + 3 = 1083. When two marks share a tile, only the
            // later one stays.
            index.put(mark.tileY * 540 + mark.tileX, mark);
        }
        return index;
    }

    /**
     * Reads count and that many marks.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // A fresh map replaces the old one, so marks that are absent from this reply disappear. A
        // failed reply returns early and keeps the previous map.
        marks = new HashMap<Integer, Mark>(count);
        for (int i = 0; i < count; i++) {
            Mark mark = new Mark(packet);
            marks.put(mark.tileY * 540 + mark.tileX, mark);
        }
    }
}

/*
 * Decodes the city-move options: two counters, then a list of AreaInfo entries read one after
 * another by AreaInfo.read.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15013: the city moves left, what one costs and the areas the city can move to.
 */
public class MoveCityData extends BaseCommand {
    public int remainingCount;
    public int cost;
    public ArrayList<AreaInfo> cities = new ArrayList<AreaInfo>();

    public MoveCityData() {
        commandId = 15013;
    }

    /**
     * Returns early on any result other than 1, leaving every field untouched.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        remainingCount = packet.readInt();
        cost = packet.readInt();
        int count = packet.readInt();
        // A fresh list replaces the old one instead of clearing it, so a list a caller kept from
        // an earlier reply stays unchanged.
        cities = new ArrayList<AreaInfo>(count);
        for (int i = 0; i < count; i++) {
            AreaInfo area = new AreaInfo();
            area.read(packet);
            cities.add(area);
        }
    }
}

/*
 * Reads the player's cities into TargetEntry objects and lets callers find one by id. The class
 * adds nothing to the request.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The player's cities. scoreMode 1 shows the city score.
 * <p>PID: 2001</p>
 */
public class CityInfo extends BaseCommand {
    public byte scoreMode;
    public int cityCount;
    public ArrayList<TargetEntry> cities = new ArrayList<TargetEntry>();

    public CityInfo() {
        this.commandId = 2001;
    }

    /**
     * cityCount is stored as sent and drives the loop, so cities.size() equals it after a
     * successful reply. On failure the old list stays.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            scoreMode = pbuffer.readByte();
            cityCount = pbuffer.readInt();
            cities.clear();
            for (int i = 0; i < cityCount; i++) {
                TargetEntry entry = new TargetEntry();
                entry.readFrom(pbuffer);
                cities.add(entry);
            }
        }
    }

    /**
     * Returns the city with the given id, or null.
     */
    public TargetEntry getCity(long id) {
        // Scans the list in order. With duplicate ids, the first match in reply order wins.
        for (TargetEntry city : cities) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }
}

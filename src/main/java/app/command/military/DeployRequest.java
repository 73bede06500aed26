/*
 * Sends a city's deployment as set by setDeployment: the city id, the mode byte, then the entry
 * count and each entry's unit id, count and stance.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the defense (mode 1) or garrison (mode 0) deployment of a city.
 * <p>PID: 2012</p>
 */
public class DeployRequest extends BaseCommand {
    public long cityId;
    public byte mode;
    public List<ArmyDeployEntry> entries = new ArrayList<ArmyDeployEntry>();

    public DeployRequest() {
        this.commandId = 2012;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        pbuffer.writeByte(mode);
        // The count is taken when the request is built; with two entries the body holds the count
        // 2 followed by six ints.
        pbuffer.writeInt(entries.size());
        for (ArmyDeployEntry entry : entries) {
            pbuffer.writeInt(entry.unitId);
            pbuffer.writeInt(entry.count);
            pbuffer.writeInt(entry.stance);
        }
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setDeployment(long cityId, int mode, List<ArmyDeployEntry> entries) {
        this.cityId = cityId;
        // The int mode is narrowed to a byte, so values outside -128 to 127 wrap around. The
        // entries list is kept as given, so changing it before sending changes what is written.
        this.mode = (byte) mode;
        this.entries = entries;
    }
}

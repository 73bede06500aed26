/*
 * Reads the number of open building slots, then the buildings, which BuildTask.readList decodes
 * from the same buffer right after the count.
 */
package app.command.city;

import app.command.BaseCommand;
import app.command.build.BuildTask;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The city's building slots and how many of them are open.
 * <p>PID: 17002</p>
 */
public class CityInfoCommand extends BaseCommand {
    public int buildingCount;
    /**
     * Null until the first successful reply, so callers must check it before use.
     */
    public ArrayList<BuildTask> buildings;

    public CityInfoCommand() {
        this.commandId = 17002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            buildingCount = buffer.readInt();
            buildings = BuildTask.readList(buffer);
        }
    }
}

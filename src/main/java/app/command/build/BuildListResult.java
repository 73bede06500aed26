/*
 * Fetches the building slots with no request fields. On success, BuildTask.readList parses them;
 * otherwise buildings keeps its old value, which is null until the first successful reply.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The building slots of the military base around the city.
 * <p>PID: 17001</p>
 */
public class BuildListResult extends BaseCommand {
    public ArrayList<BuildTask> buildings;

    public BuildListResult() {
        this.commandId = 17001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            buildings = BuildTask.readList(buffer);
        }
    }
}

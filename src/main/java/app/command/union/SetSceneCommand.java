/*
 * Sends the scene id set through setSceneId, as an int, under command 5031; the reply body is
 * ignored.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5031: moves to the scene of that id (ResourceCostDialog, MoveSceneCommand). The reply carries only
 * the result byte.
 */
public class SetSceneCommand extends BaseCommand {
    public int sceneId;

    public SetSceneCommand() {
        commandId = 5031;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A scene id that was never set goes out as 0.
        buffer.writeInt(sceneId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

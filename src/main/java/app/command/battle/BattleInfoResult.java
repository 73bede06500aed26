/*
 * Requests a chat line for a scene. requestInfo stores the scene id and name, and createResponse
 * writes them as a long followed by a string. A successful reply stores the raw content, with its
 * parts still joined by "$$".
 */
package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A battlefield chat line: its content is "$$"-separated parts.
 * <p>PID: 21005</p>
 */
public class BattleInfoResult extends BaseCommand {
    public long sceneId;
    public String name;
    public String content;

    public BattleInfoResult() {
        this.commandId = 21005;
    }

    public void requestInfo(long sceneId, String name) {
        this.sceneId = sceneId;
        this.name = name;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(sceneId);
        buffer.writeString(name);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            content = buffer.readString();
        }
    }
}

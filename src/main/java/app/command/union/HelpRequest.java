/*
 * Sends a tile's x and y under command 5045 and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5045: helps the union member at a tile (UnionHelpPanel). The reply carries only the result byte.
 */
public class HelpRequest extends BaseCommand {
    public int targetX;
    public int targetY;

    public HelpRequest() {
        commandId = 5045;
    }

    public void setTarget(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // x goes before y, both as ints; a fresh instance sends 0, 0.
        buffer.writeInt(targetX);
        buffer.writeInt(targetY);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

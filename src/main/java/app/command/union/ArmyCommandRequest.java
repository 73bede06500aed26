/*
 * Sends one byte under command 5042, the switch set through setApplyState, and ignores the reply
 * body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5042: turns applications to the union on (1) or off (UnionApplyPage). The reply carries only the
 * result byte.
 */
public class ArmyCommandRequest extends BaseCommand {
    /**
     * Defaults to 0 until set, so a request built without calling setApplyState sends 0.
     */
    public byte applyState;

    public ArmyCommandRequest() {
        commandId = 5042;
    }

    public void setApplyState(byte applyState) {
        this.applyState = applyState;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Only this single byte follows the base buffer, and any value from -128 to 127 passes
        // unchecked.
        buffer.writeByte(applyState);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

/*
 * Holds a troop's time and kind until the request is built, so dismiss has to run first.
 * createResponse writes whatever the fields hold after the base class's part: the long time, then
 * the single kind byte, both zero if dismiss never ran.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5027: dismisses a troop given its time and kind (DismissTroopTask). The reply carries only the
 * result byte.
 */
public class TorvaNorAction extends BaseCommand {
    public long time;
    public byte kind;

    public TorvaNorAction() {
        commandId = 5027;
    }

    public void dismiss(long time, byte kind) {
        this.time = time;
        this.kind = kind;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(time);
        buffer.writeByte(kind);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

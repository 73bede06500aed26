/*
 * Carries one city id to the server under command 5006. The id set through setCityId is appended
 * to the base buffer, and the reply body is never read.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5006: the city upgrade that WarItemListener starts through LevelUpTask. The reply carries only the
 * result byte.
 */
public class ArmyCallRequest extends BaseCommand {
    public long cityId;

    public ArmyCallRequest() {
        commandId = 5006;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Written as a long, so the full 64-bit id goes out; an id that was never set goes out as
        // 0.
        buffer.writeLong(cityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

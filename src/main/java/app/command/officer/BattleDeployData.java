package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11041: submits the lineup of a formation.
 */
public class BattleDeployData extends BaseCommand {
    public int formationId;

    public BattleDeployData() {
        commandId = 11041;
    }

    public void setFormationId(int formationId) {
        this.formationId = formationId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(formationId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

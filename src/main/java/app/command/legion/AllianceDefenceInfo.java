/*
 * Takes no parameters. On result 1 it reads one string into additionIntro; otherwise additionIntro
 * stays unchanged, which is null on a new instance.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14033: the text that explains the alliance defence bonus.
 */
public class AllianceDefenceInfo extends BaseCommand {
    public String additionIntro;

    public AllianceDefenceInfo() {
        commandId = 14033;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        additionIntro = packet.readString();
    }
}

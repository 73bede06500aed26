/*
 * Sends a trade id and a confirm byte for command 16008. Only a result of 2 has a body, one string
 * read into resultMessage; any other result reads nothing.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16008: speeds up one of the player's market orders; result 2 asks to confirm with the text in resultMessage.
 */
public class SpeedUpCommand extends BaseCommand {
    public long tradeId;
    public byte confirmed;

    public SpeedUpCommand() {
        commandId = 16008;
    }

    public void setParams(long tradeId, byte confirmed) {
        this.tradeId = tradeId;
        this.confirmed = confirmed;
    }

    @Override
    public PacketBuffer createResponse() {
        // If setParams was never called, tradeId 0 and a confirm byte of 0 are sent.
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(tradeId);
        buffer.writeByte(confirmed);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode == 2) {
            resultMessage = packet.readString();
        }
    }
}

/*
 * Sends recordId as a long after the base request and, on result 1, reads one string into content.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The full text (HTML) of one battle record.
 * <p>PID: 20004</p>
 */
public class IntelligenceDetailData extends BaseCommand {
    /**
     * Has no setter; callers assign this public field before sending, and it defaults to 0.
     */
    public long recordId;
    public String content;

    public IntelligenceDetailData() {
        this.commandId = 20004;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(recordId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // content stays null until the first successful reply and keeps the old text after a
            // failed one.
            content = buffer.readString();
        }
    }
}

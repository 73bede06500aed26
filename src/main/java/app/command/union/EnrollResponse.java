/*
 * Sends command 5050 with no payload beyond the base buffer and turns the reply byte into
 * enrolled.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5050: enrols in the union war, or cancels the enrolment; the reply says whether the union is
 * enrolled now.
 */
public class EnrollResponse extends BaseCommand {
    public boolean enrolled;

    public EnrollResponse() {
        commandId = 5050;
    }

    /**
     * Reads enrolled.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Only a byte of exactly 1 counts as enrolled; 0, 2 or -1 all give false.
        enrolled = packet.readByte() == 1;
    }
}

/*
 * Command with the fixed id 8011 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8011: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8011 extends BaseCommand {

    public Protocol8011() {
        commandId = 8011;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}

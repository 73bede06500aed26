/*
 * Parses pushed command 26015 into three longs read in order: war start, war end and remaining
 * time. codeBitmap is not set by this class; it stays null until code outside assigns it.
 */
package app.command.push;

import android.graphics.Bitmap;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Opens the online reward check, pushed by the server: the war times and the time left. The
 * check code image is kept here once the dialog has loaded it.
 * <p>PID: 26015</p>
 */
public class OnlineCheckListener extends BaseCommand {
    public long warStart;
    public long warEnd;
    public long remaining;
    public Bitmap codeBitmap;

    public OnlineCheckListener() {
        this.commandId = 26015;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            warStart = buffer.readLong();
            warEnd = buffer.readLong();
            remaining = buffer.readLong();
        }
    }
}

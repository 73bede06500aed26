/*
 * A single-method callback that is handed a ResultPacket.
 */
package app.ui.expedition;

import app.command.item.ResultPacket;

public interface ResultCallback {
    void onResult(ResultPacket resultPacket);
}

package app.ui.expedition;

import app.game.client.net.command.result.ResultPacket;

/**
 * Single-method callback that is handed a ResultPacket.
 */
public interface ResultCallback {
    void onResult(ResultPacket resultPacket);
}

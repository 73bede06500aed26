/*
 * Handles the use button of a stratagem row: it plays a sound and opens a StratagemConfirmDialog
 * whose constructor arguments depend on the adapter's mode. Mode 0 passes startTime and isOwn.
 * Modes 1 and 4 pass the map coordinates instead. Every variant passes the adapter's officerId and
 * window.
 */
package app.ui.stratagem;

import android.view.View;

import alert.AlertManager;
import app.command.military.StratagemData;
import app.ui.util.SoundPlayer;

public class UseClickListener implements View.OnClickListener {

    public final StratagemAdapter adapter;
    public final StratagemData stratagem;

    public UseClickListener(StratagemAdapter owner, StratagemData data) {
        adapter = owner;
        stratagem = data;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        StratagemConfirmDialog dialog = null;
        if (adapter.mode == 0) {
            dialog = new StratagemConfirmDialog(adapter.activity, stratagem,
                    adapter.mode, adapter.startTime, adapter.officerId,
                    adapter.window, adapter.isOwn);
        } else if (adapter.mode == 1
                || adapter.mode == 4) {
            dialog = new StratagemConfirmDialog(adapter.activity, stratagem,
                    adapter.mode, adapter.posX, adapter.posY, adapter.officerId,
                    adapter.window);
        }
        AlertManager.show(adapter.activity, dialog);
    }

}

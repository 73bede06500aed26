/*
 * Click handler for a stratagem row's ask button: it opens a share dialog built from the adapter's
 * map position and the clicked stratagem's id, shown over the adapter's activity.
 */
package app.ui.stratagem;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.StratagemShareDialog;
import app.command.military.StratagemData;

public class AskClickListener implements View.OnClickListener {

    public final StratagemAdapter adapter;
    public final StratagemData stratagem;

    public AskClickListener(StratagemAdapter owner, StratagemData data) {
        adapter = owner;
        stratagem = data;
    }

    @Override
    public void onClick(View v) {
        AlertManager.show(adapter.activity,
                new StratagemShareDialog(adapter.posX, adapter.posY, stratagem.id));
    }

}

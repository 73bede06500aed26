/*
 * Plays sound 0, then has the stored page send its player and bourse data request, whose reply
 * opens the donation panel.
 */
package app.legion.capital;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ActionClickListener implements View.OnClickListener {
    public final StoragePage page;

    public ActionClickListener(StoragePage storagePage) {
        this.page = storagePage;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        page.requestStorageData();
    }

}

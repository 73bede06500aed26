/*
 * On click, only plays sound effect 0; nothing else happens.
 */
package app.mainui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class NoOpClickListener implements View.OnClickListener {

    public final MainUi owner;

    public NoOpClickListener(MainUi mainUi) {
        this.owner = mainUi;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
    }
}

/*
 * Cancel button handler: plays sound 0 and returns the bar to display mode, discarding the typed
 * page.
 */
package app.ui.anim;

import android.view.View;

import app.ui.util.SoundPlayer;

public class PageCancelListener implements View.OnClickListener {
    public final PageBottomBar owner;

    public PageCancelListener(PageBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        owner.showDisplayMode();
    }
}

/*
 * Handler for tapping the current-page label: plays sound 0 and switches the bar into input mode,
 * the reverse of showDisplayMode. It shows an empty page field with OK and Cancel and hides the
 * content and both labels with GONE.
 */
package app.ui.anim;

import android.view.View;

import app.ui.util.SoundPlayer;

public class PageTextShowListener implements View.OnClickListener {
    public final PageBottomBar owner;

    public PageTextShowListener(PageBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        PageBottomBar.getInput(owner).setVisibility(View.VISIBLE);
        PageBottomBar.getOkButton(owner).setVisibility(View.VISIBLE);
        PageBottomBar.getCancelButton(owner).setVisibility(View.VISIBLE);
        PageBottomBar.getContentGroup(owner).setVisibility(View.GONE);
        PageBottomBar.getCurrentLabel(owner).setVisibility(View.GONE);
        PageBottomBar.getTotalLabel(owner).setVisibility(View.GONE);
        PageBottomBar.getInput(owner).setText("");
    }
}

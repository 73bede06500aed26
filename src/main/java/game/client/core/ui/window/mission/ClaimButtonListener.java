/*
 * Click handler for the detail page's claim button: it plays sound 0 and then has the page send
 * its claim request.
 */
package game.client.core.ui.window.mission;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ClaimButtonListener implements View.OnClickListener {
    public final MissionDetailPage page;

    public ClaimButtonListener(MissionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        page.claimReward();
    }
}

/*
 * On click, plays sound 0, then builds a TriggerTab with a null argument and shows it through the
 * game activity's window manager.
 */
package app.mainui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.wheel.TriggerTab;
import com.belleria.war2victory.activity.GameActivity;

public class OpenDetailClickListener implements View.OnClickListener {

    public final MainUi owner;

    public OpenDetailClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);

        TriggerTab triggerTab = new TriggerTab(null);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(triggerTab);
    }
}

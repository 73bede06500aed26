/*
 * Opens the officer award window for the panel's current officer. It passes the officer id, the
 * panel's captured flag and its owner, and shows the window through the game activity's window
 * manager.
 */
package app.game.officer.click;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class OpenWindowListener implements View.OnClickListener {

    public final OfficerPanel panel;

    public OpenWindowListener(OfficerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        final Officer info = panel.officerRecord.officer;
        final OfficerAwardWindow window = new OfficerAwardWindow(panel.activity, info.id, panel.isCaptured, panel.owner);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
    }

}

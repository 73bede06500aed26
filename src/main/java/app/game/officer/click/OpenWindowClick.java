/*
 * Plays sound 0 and opens an OfficerAwardWindow for the panel's current officer. It passes the
 * panel's activity, the officer id, the isCaptured flag and the panel's owner to the window
 * manager.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class OpenWindowClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public OpenWindowClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The officer is read at click time, so the window follows whichever officer the panel
        // holds then; officerRecord must be set.
        Officer officer = this.owner.officerRecord.officer;
        OfficerAwardWindow officerAwardWindow = new OfficerAwardWindow(this.owner.activity, officer.id, this.owner.isCaptured, this.owner.owner);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(officerAwardWindow);
    }
}

/*
 * Plays sound 1 and opens an OfficerPointPanel through the game window manager. The panel is built
 * from the owner and officerType of the OfficerPanel reached via OfficerViews.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class OpenInfoWindowClick implements View.OnClickListener {
    public final OfficerPanel.OfficerViews views;
    
    public OpenInfoWindowClick(OfficerPanel.OfficerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Unlike most listeners here, this one reads no officerRecord, so it works without a
        // selected officer.
        OfficerPointPanel officerPointPanel = new OfficerPointPanel(this.views.panel.owner, this.views.panel.officerType);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(officerPointPanel);
    }
}

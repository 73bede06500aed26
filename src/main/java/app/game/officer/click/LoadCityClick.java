/*
 * Plays sound 1 and shows the game activity's loading indicator. It then starts an
 * ItemSpeedupHandler use for the officer id currently held by the panel reached through
 * OfficerViews.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class LoadCityClick implements View.OnClickListener {
    public final OfficerPanel.OfficerViews views;
    
    public LoadCityClick(OfficerPanel.OfficerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // The indicator is shown here, and nothing in this listener hides it again.
        GameActivity.GAME_ACT.showLoading();
        Officer officer = this.views.panel.officerRecord.officer;
        new ItemSpeedupHandler().startUse(officer.id);
    }
}

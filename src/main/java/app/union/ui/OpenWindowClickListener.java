/*
 * On click, plays sound 0 and calls requestOverview on a newly created BuildingOverview.
 */
package app.union.ui;

import android.view.View;

import game.view.building.BuildingOverview;
import app.ui.util.SoundPlayer;

public class OpenWindowClickListener implements View.OnClickListener {
    public final AllyPanel panel;

    public OpenWindowClickListener(AllyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        new BuildingOverview().requestOverview();
    }
}

/*
 * On click, plays sound 0 and asks a new BuildingOverview for its overview; the owner page is kept
 * but not used here.
 */
package app.union.ui;

import android.view.View;

import game.view.building.BuildingOverview;
import app.ui.util.SoundPlayer;

public class UnionRuleClickListener implements View.OnClickListener {

	public final UnionMainPage owner;

	public UnionRuleClickListener(UnionMainPage owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new BuildingOverview().requestOverview();
	}
}

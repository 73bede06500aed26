/*
 * Alliance main-page click handler that plays sound 1, then runs an OpenHaCommand built on the
 * page's tab host.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.OpenHaCommand;
import app.ui.util.SoundPlayer;

public class OpenDiplomacyClickListener implements View.OnClickListener{
	public final UnionMainPage owner;
	public OpenDiplomacyClickListener(UnionMainPage owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		// Runs OpenHaCommand on the main page's tab host.
		new OpenHaCommand(owner.getTabHost()).execute();
	}

}

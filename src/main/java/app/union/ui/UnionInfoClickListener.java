/*
 * On click, plays sound 0 and runs an OpenWarPanelTask on the owning main page's tab host.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class UnionInfoClickListener implements View.OnClickListener {

	public final UnionMainPage owner;

	public UnionInfoClickListener(UnionMainPage owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new OpenWarPanelTask(owner.getTabHost())
				.execute();
	}
}

/*
 * When the preview button is tapped, a ShowWindowCommand is run for the union war panel with code
 * -1.
 */
package app.union.ui;

import android.view.View;

import app.battle.event.ShowWindowCommand;

public class PreviewButtonListener implements View.OnClickListener {
	public final UnionWarPanel panel;

	public PreviewButtonListener(UnionWarPanel activity) {
		this.panel = activity;
	}

	@Override
	public void onClick(View v) {
		new ShowWindowCommand(panel, (byte) -1).execute();
	}
}

/*
 * When the rule button is tapped, a ShowWindowCommand is run for the union war panel with code 4.
 */
package app.union.ui;

import android.view.View;

import app.battle.event.ShowWindowCommand;

public class RuleButtonListener implements View.OnClickListener {
	public final UnionWarPanel panel;

	public RuleButtonListener(UnionWarPanel activity) {
		this.panel = activity;
	}

	@Override
	public void onClick(View v) {
		new ShowWindowCommand(panel, (byte) 4).execute();
	}
}

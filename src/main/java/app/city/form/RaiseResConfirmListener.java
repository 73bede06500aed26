/*
 * Each click creates and executes a new OpenPanelCommand; the owning button listener is held but
 * takes no part in the click.
 */
package app.city.form;

import android.view.View;

import app.city.rule.task.OpenPanelCommand;

public class RaiseResConfirmListener implements View.OnClickListener {
	public final RaiseResButtonListener owner;

	public RaiseResConfirmListener(RaiseResButtonListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		OpenPanelCommand usage = new OpenPanelCommand();
		usage.execute();
	}
}

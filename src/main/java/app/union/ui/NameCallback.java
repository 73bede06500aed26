/*
 * Listener for a random-name request: on result code 1 it writes the suggested name into the
 * create alert's name field, and any other code leaves the field unchanged.
 */
package app.union.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.RandomNameResult;

public class NameCallback implements CommandListener {

	public final CreateTorvaNorAlert owner;

	public NameCallback(CreateTorvaNorAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.resultCode == 1) {
			RandomNameResult result = (RandomNameResult) cmd;

			CreateTorvaNorAlert.getNameInput(owner)
					.setText(result.suggestedName);
		}
	}
}

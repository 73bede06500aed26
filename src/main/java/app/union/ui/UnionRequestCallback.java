/*
 * Command listener for a CreateTorvaNorAlert, reached through its RandomNameClick's owner. It
 * hides loading, then writes the suggested name into the alert's name input when the result code
 * is 1. For any other result code, it shows the result message as a toast.
 */
package app.union.ui;

import app.command.CommandListener;
import app.command.BaseCommand;
import app.command.union.RandomNameResult;
import app.mainui.MainUi;

public class UnionRequestCallback implements CommandListener {
	private final RandomNameClick owner;

	public UnionRequestCallback(RandomNameClick owner) {
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// Loading is hidden first, so it clears on both outcomes.
		CreateTorvaNorAlert.getActivity(this.owner.owner).hidenLoading();
		if (cmd.resultCode == 1) {
			CreateTorvaNorAlert.getNameInput(this.owner.owner).setText(
					((RandomNameResult) cmd).suggestedName);
		} else {
			MainUi.getInstance().animToast
					.show(cmd.resultMessage);
		}
	}
}

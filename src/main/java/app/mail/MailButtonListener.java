/*
 * Sends clicks on the mail window's bottom buttons to the edit, select-all, delete-confirm or
 * finish action by comparing the clicked view with each button.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailButtonListener implements View.OnClickListener {

	public final MailWindow window;

	public MailButtonListener(MailWindow mw) {
		window = mw;
	}

	@Override
	public void onClick(View v) {
		// Sound 0 plays on every click, even one that matches no button.
		SoundPlayer.play((byte) 0);

		if (v == MailWindow.getEditButton(window)) {
			window.enterEditMode();
		} else if (v == MailWindow.getSelectAllButton(window)) {
			window.selectAll();
		} else if (v == MailWindow.getDeleteButton(window)) {
			window.confirmDelete();
		} else if (v == MailWindow.getFinishButton(window)) {
			window.exitEditMode();
		}
	}
}

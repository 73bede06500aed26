/*
 * Routes taps on the system mail window's bottom buttons to its edit, select-all, delete and
 * finish actions by comparing the clicked view to each button. Any other view only plays the click
 * sound.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailBottomClickListener implements View.OnClickListener {
	public final SystemMailWindow window;

	public MailBottomClickListener(SystemMailWindow systemMailWindow) {
		this.window = systemMailWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		if (v == SystemMailWindow.getEditButton(window))
			window.enterEditMode();
		else if (v == SystemMailWindow.getSelectAllButton(window))
			window.selectAll();
		else if (v == SystemMailWindow.getDeleteButton(window))
			window.confirmDelete();
		else if (v == SystemMailWindow.getFinishButton(window))
			window.cancelEdit();
	}

}

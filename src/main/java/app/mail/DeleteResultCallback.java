/*
 * Runs after a successful delete and reload: it hides the loading indicator, opens a new
 * MailTabWindow and switches it to the tab that matches the dialog's mail type.
 */
package app.mail;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.window.TabWindow;

public class DeleteResultCallback implements MailListLoader.OnDoneListener {

	public final ConfirmDeleteDialog dialog;

	public DeleteResultCallback(ConfirmDeleteDialog cdd) {
		this.dialog = cdd;
	}

	@Override
	public void onDone() {
		GameActivity.GAME_ACT.hidenLoading();
		TabWindow wnd = new MailTabWindow(null,false,"");
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(wnd);
		// Mail types 0, 1 and 2 map to the tabs with the same index; any other type leaves the new
		// window on its default tab.
		if (ConfirmDeleteDialog.getMailList(dialog).getMailType() == 0) {
			wnd.setCurrentIndex(0);
		} else if (ConfirmDeleteDialog.getMailList(dialog).getMailType() == 1) {
			wnd.setCurrentIndex(1);
		} else if (ConfirmDeleteDialog.getMailList(dialog).getMailType() == 2) {
			wnd.setCurrentIndex(2);
		}
	}

}

/*
 * Click handler for the field dialog's collect button. It plays a sound and opens a StratagemPanel
 * built from the dialog's activity, the model's workers, capacity and limit, and the dialog
 * itself.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;

public class OpenDetailDialogListener implements View.OnClickListener {

	public final MapFieldEnterDialog dialog;

	public OpenDetailDialogListener(final MapFieldEnterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		StratagemPanel panel = new StratagemPanel(MapFieldEnterDialog.getActivity(dialog), MapFieldEnterDialog.getModel(dialog).getWorkers(), MapFieldEnterDialog.getModel(dialog).getCapacity(), MapFieldEnterDialog.getModel(dialog).getLimit(), dialog);
		MapFieldEnterDialog.getActivity(dialog).mGameWindowManager.showWindow(panel);
	}

}

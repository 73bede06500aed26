/*
 * Click handler for the field dialog's second bottom button. It plays a sound and shows a
 * CollectionDetailPanel for that dialog through the activity's window manager.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;

public class OpenMailDialogListener implements View.OnClickListener {

	public final MapFieldEnterDialog dialog;

	public OpenMailDialogListener(final MapFieldEnterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		CollectionDetailPanel collectionDetailPanel = new CollectionDetailPanel(dialog);
		MapFieldEnterDialog.getActivity(dialog).mGameWindowManager.showWindow(collectionDetailPanel);
	}

}

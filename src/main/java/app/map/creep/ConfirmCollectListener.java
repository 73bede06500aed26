/*
 * Click handler for the field dialog's gain button. It plays a sound, then either sends the
 * collect request at once or first shows a confirmation message whose confirm action is a
 * CollectListener.
 */
package app.map.creep;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class ConfirmCollectListener implements View.OnClickListener {

	public final MapFieldEnterDialog dialog;

	public ConfirmCollectListener(final MapFieldEnterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// below the threshold, ask for confirmation before sending the collect request
		if (MapFieldEnterDialog.getModel(dialog).getElapsed() < 900000L) {
			// The CollectListener reaches the dialog through this listener's public dialog field,
			// so it must stay set.
			DialogHelper.showSimpleMessageRes(R.string.nv01s272, new CollectListener(this));
		} else {
			MapFieldEnterDialog.triggerCollect(dialog);
		}
	}

}

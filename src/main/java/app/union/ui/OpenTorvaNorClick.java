/*
 * Click handler on DiplomacyTab that plays a sound and opens FindTorvaNorByNameDialog with type 2,
 * where DiplomacyClick uses type 1.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class OpenTorvaNorClick implements View.OnClickListener {

	public final DiplomacyTab owner;

	public OpenTorvaNorClick(DiplomacyTab owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		int type = 2;

		AlertManager.show(owner.activity,
				new FindTorvaNorByNameDialog(
						owner.activity, (byte) type));
	}
}

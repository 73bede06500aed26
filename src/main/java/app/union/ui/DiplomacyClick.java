/*
 * Click handler that plays a sound and opens FindTorvaNorByNameDialog with type 1;
 * OpenTorvaNorClick opens the same dialog with type 2.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class DiplomacyClick implements View.OnClickListener {

	public final DiplomacyPage owner;

	public DiplomacyClick(DiplomacyPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		int type = 1;

		AlertManager.show(DiplomacyPage.getActivity(owner),
				new FindTorvaNorByNameDialog(
						DiplomacyPage.getActivity(owner), (byte) type));
	}
}

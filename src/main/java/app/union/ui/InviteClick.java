/*
 * Click handler that plays a sound and opens a UnionInviteAlert on the owning UnionInviteTab's
 * activity.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class InviteClick implements View.OnClickListener {

	public final UnionInviteTab owner;

	public InviteClick(UnionInviteTab owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		AlertManager.show(owner.activity,
				new UnionInviteAlert(owner.activity));
	}
}

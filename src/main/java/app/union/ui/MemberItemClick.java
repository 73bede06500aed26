/*
 * Click handler for a row in PresentFragment's list: it plays a sound, shows loading, and runs a
 * RequestHandler with the row's union id and the fragment.
 */
package app.union.ui;

import android.view.View;

import app.battle.event.RequestHandler;
import app.command.union.UnionInviteInfo;
import app.ui.util.SoundPlayer;

public class MemberItemClick implements View.OnClickListener {

	public final PresentFragment.PresentAdapter holder;
	public final UnionInviteInfo info;

	public MemberItemClick(PresentFragment.PresentAdapter holder, UnionInviteInfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		PresentFragment.getActivity(holder.fragment).showLoading();

		new RequestHandler(info.unionId, holder.fragment).execute();
	}
}

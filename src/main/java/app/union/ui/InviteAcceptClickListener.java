/*
 * Click handler on an invite row that asks to accept a union invite. It plays sound 0, shows
 * loading on the owning fragment's activity, puts the invite's id into a 5053 request, and sends
 * it with that fragment as receiver.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.union.InviteAcceptRequest;
import app.command.union.UnionInviteInfo;
import app.ui.util.SoundPlayer;

public class InviteAcceptClickListener implements View.OnClickListener {

	public final PresentFragment.PresentAdapter owner;
	public final UnionInviteInfo invite;

	public InviteAcceptClickListener(PresentFragment.PresentAdapter owner,
			UnionInviteInfo invite) {
		super();
		this.owner = owner;
		this.invite = invite;
	}

	@Override
	public void onClick(View v) {
		// Shows loading before the request goes out. owner.fragment receives the 5053 result.
		SoundPlayer.play((byte) 0);
		PresentFragment.getActivity(owner.fragment).showLoading();
		InviteAcceptRequest packet = (InviteAcceptRequest) GameProtocolUtil
				.getInstance().createProtocol(5053);
		// The invite id is the only field copied from the row into the request.
		packet.setInviteId(invite.inviteId);
		GameProtocolUtil.getInstance().sendRequest(owner.fragment, new int[]{5053});
	}

}

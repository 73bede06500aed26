/*
 * Click handler for an invite row that sends the accept request. It plays sound 0, shows loading
 * on the fragment's activity, then sends protocol 5053 carrying the row's invite id and names the
 * adapter's fragment as the receiver of the result.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.union.InviteAcceptRequest;
import app.command.union.UnionInviteInfo;
import app.ui.util.SoundPlayer;

public class UnionInviteLoadClickListener implements View.OnClickListener{
	
	public final PresentFragment.PresentAdapter owner;
	public final UnionInviteInfo invite;
	
	public UnionInviteLoadClickListener(PresentFragment.PresentAdapter owner,
			UnionInviteInfo invite) {
		super();
		this.owner = owner;
		this.invite = invite;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Same 5053 request as InviteAcceptClickListener.
		PresentFragment.getActivity(owner.fragment).showLoading();
		InviteAcceptRequest packet = (InviteAcceptRequest) GameProtocolUtil
				.getInstance().createProtocol(5053);
		// Only inviteId is read from the row's UnionInviteInfo.
		packet.setInviteId(invite.inviteId);
		GameProtocolUtil.getInstance().sendRequest(owner.fragment, new int[]{5053});
	}

}

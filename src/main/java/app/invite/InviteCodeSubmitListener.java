/*
 * Sends the invite code typed into the owner's field as a 22020 request, refusing an empty entry
 * with a toast.
 */
package app.invite;

import android.text.TextUtils;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.activity.InviteCodeRequest;
import app.mainui.MainUi;

public class InviteCodeSubmitListener implements android.view.View.OnClickListener {
	public final InviteCodePage owner;

	public InviteCodeSubmitListener(InviteCodePage rewards) {
		super();
		this.owner = rewards;
	}

	@Override
	public void onClick(View view) {
		// Empty input stops here with no loading shown; otherwise the code is set on the protocol
		// object before sendRequest, and the owner handles the reply.
		if (TextUtils.isEmpty(owner.inviteEdit.getText())) {
			MainUi.getInstance().animToast.show(R.string.nv01s754);
			return;
		} else {
			owner.activity.showLoading();
			InviteCodeRequest request = (InviteCodeRequest) GameProtocolUtil
					.getInstance().createProtocol(22020);
			request.setInviteCode(owner.inviteEdit.getText().toString());
			GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 22020 });
		}
	}
}

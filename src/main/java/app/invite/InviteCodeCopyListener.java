/*
 * Copies the player's own invite code to the clipboard, or requests it with 22021 when the field
 * is still empty, with the owning page receiving the reply.
 */
package app.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.mainui.MainUi;

public class InviteCodeCopyListener implements android.view.View.OnClickListener {
	public final InviteCodePage owner;

	public InviteCodeCopyListener(InviteCodePage rewards) {
		super();
		this.owner = rewards;
	}

	@Override
	public void onClick(View view) {
		// An empty field means no code is known yet, so a loading indicator is shown and the
		// page's 22021 handler fills it in.
		if (TextUtils.isEmpty(owner.myInvitationEdit.getText())) {
			owner.activity.showLoading();
			GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 22021 });
		} else {
			ClipboardManager clip = (ClipboardManager) owner.activity
					.getSystemService("clipboard");
			clip.setPrimaryClip(ClipData.newPlainText("invite code", owner.myInvitationEdit.getText()));
			MainUi.getInstance().animToast.show(R.string.nv01s755);
		}
	}
}

/*
 * Confirm action: sends request 5054 with the owning PresentFragment as listener, then shows that
 * fragment's activity loading indicator.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;

public class ConfirmRequestClick implements View.OnClickListener {

	public final ConfirmClick owner;

	public ConfirmRequestClick(ConfirmClick owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GameProtocolUtil.getInstance().sendRequest(owner.owner,
				new int[] {5054});

		PresentFragment.getActivity(owner.owner).showLoading();
	}
}

/*
 * Confirmation alert for JoinCommand; pressing its primary button resumes that command's request
 * chain.
 */
package app.city.rule.task;

import android.content.Context;

import app.share.coordinate.AlertView;

public class CancelDialog extends AlertView {
	
	public final JoinCommand owner;

	public CancelDialog(JoinCommand owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick() {
		// The 5023 reply reaches owner's callback, which then requests 1017, 1005 and 5001.
		owner.commandManager.sendRequest(owner, new int[]{5023});
		super.onPrimaryClick();
	}
}

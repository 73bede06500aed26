/*
 * Confirmation alert for RejectCommand; pressing its primary button resumes that command's request
 * chain.
 */
package app.city.rule.task;

import android.content.Context;

import app.share.coordinate.AlertView;

public class CancelDialogAlt extends AlertView {
	
	public final RejectCommand owner;

	public CancelDialogAlt(RejectCommand owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick() {
		// The 5023 reply reaches owner's callback, which then requests 1005 and finishes there.
		owner.commandManager.sendRequest(owner, new int[]{5023});
		super.onPrimaryClick();
	}
}

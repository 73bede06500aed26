/*
 * Confirmation dialog whose primary button deletes the selected reports on its owning listener's
 * page, then runs the base primary-click handling.
 */
package app.battle.intelligence;

import android.content.Context;

import app.share.coordinate.AlertView;

public class DeleteConfirmDialog extends AlertView {
	public final DeleteClickListener owner;
	public DeleteConfirmDialog(DeleteClickListener owner, Context context, int title) {
		super(context, title);
		this.owner = owner;
	}
	@Override
	public void onPrimaryClick() {
		owner.page.deleteSelectedReports();
		super.onPrimaryClick();
	}

}

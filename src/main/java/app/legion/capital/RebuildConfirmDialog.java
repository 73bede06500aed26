/*
 * A confirmation dialog whose primary button has the listener's window send the rebuild request,
 * then runs AlertView's own primary handling.
 */
package app.legion.capital;

import android.content.Context;

import app.share.coordinate.AlertView;

public class RebuildConfirmDialog extends AlertView {
	
	public final RebuildClickListener owner;

	public RebuildConfirmDialog(RebuildClickListener owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onPrimaryClick() {
		owner.window.requestRebuildInfo();
		super.onPrimaryClick();
	}
	
}

/*
 * Forwards a click to the owning TargetRankView2 and moves it back to its previous page; it keeps
 * no other state.
 */
package app.invite;

import android.view.View;
import android.view.View.OnClickListener;

public class RefreshClickListener implements OnClickListener {
	public final TargetRankView2 owner;

	public RefreshClickListener(TargetRankView2 targetRankView) {
		this.owner = targetRankView;
	}

	@Override
	public void onClick(View v) {
		this.owner.previousPage();
	}
}

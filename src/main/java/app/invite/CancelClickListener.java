/*
 * Forwards a click to the owning TargetRankView2 and moves it to its next page; it keeps no other
 * state.
 */
package app.invite;

import android.view.View;
import android.view.View.OnClickListener;

public class CancelClickListener implements OnClickListener {
	public final TargetRankView2 owner;

	public CancelClickListener(TargetRankView2 targetRankView) {
		this.owner = targetRankView;
	}

	@Override
	public void onClick(View v) {
		this.owner.nextPage();
	}
}

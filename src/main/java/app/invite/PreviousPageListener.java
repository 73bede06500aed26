/*
 * Click handler that moves the linked TargetRankView back by one page of ten rows.
 */
package app.invite;

import android.view.View;

public class PreviousPageListener implements View.OnClickListener {
	public final TargetRankView rankPage;

	public PreviousPageListener(TargetRankView rankPage) {
		this.rankPage = rankPage;
	}

	@Override
	public void onClick(View v) {
		rankPage.goToPreviousPage();
	}

}

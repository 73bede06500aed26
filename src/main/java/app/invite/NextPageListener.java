/*
 * Click handler that moves the linked TargetRankView forward by one page of ten rows.
 */
package app.invite;

import android.view.View;

public class NextPageListener implements View.OnClickListener {
	public final TargetRankView rankPage;

	public NextPageListener(TargetRankView player_page) {
		this.rankPage = player_page;
	}

	@Override
	public void onClick(View v) {
		rankPage.goToNextPage();
	}

}

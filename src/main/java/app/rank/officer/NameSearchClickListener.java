/*
 * Opens the name-search dialog when its button is clicked: it plays sound 0, then shows a
 * FindByNameDialog built from the detail page's activity, its current rankType and its tab host.
 */
package app.rank.officer;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;
import app.ui.util.SoundPlayer;

public class NameSearchClickListener implements View.OnClickListener {
	public final OfficerRankDetailPage page;

	public NameSearchClickListener(OfficerRankDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		AlertManager.show(OfficerRankDetailPage.getActivity(page), new FindByNameDialog(OfficerRankDetailPage.getActivity(page),
																				      (byte) 2,OfficerRankDetailPage.getOfficerInfo(page).rankType,page.getTabHost()));
	}
}

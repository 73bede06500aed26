/*
 * Opens the rank-search dialog on click: after sound 0 it shows a FindByRankDialog for the detail
 * page's activity and rankType. The page's tab host must be a RankPage for the cast to succeed.
 */
package app.rank.officer;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;
import app.torvanor.rank.RankPage;
import app.ui.util.SoundPlayer;

public class RankSearchClickListener implements View.OnClickListener {
	public final OfficerRankDetailPage page;

	public RankSearchClickListener(OfficerRankDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(OfficerRankDetailPage.getActivity(page), new FindByRankDialog(OfficerRankDetailPage.getActivity(page), (byte) 2,
			OfficerRankDetailPage.getOfficerInfo(page).rankType, (RankPage)page.getTabHost()));
	}
}

/*
 * Opens a FindByRankDialog on click for the alliance ranking, after sound 0, passing the bytes 9
 * and -1 and the page's RankPage host read through its static accessors.
 */
package app.rank.torvanor;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;
import app.ui.util.SoundPlayer;

public class RankSearchClickListener implements View.OnClickListener {
	public final TorvaNorRankPage page;

	public RankSearchClickListener(TorvaNorRankPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(TorvaNorRankPage.getActivity(page), new FindByRankDialog(TorvaNorRankPage.getActivity(page), (byte) 9,
			(byte) -1,TorvaNorRankPage.getHost(page)));
	}
}

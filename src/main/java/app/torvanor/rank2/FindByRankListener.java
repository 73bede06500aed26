/*
 * Clicking plays sound 0, then shows a find-by-rank dialog through the alert manager, built from
 * the page's activity, rank type and owner.
 */
package app.torvanor.rank2;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;
import app.ui.util.SoundPlayer;

public class FindByRankListener implements View.OnClickListener{

	public final TorvaNorRankPage page;
	
	public FindByRankListener(TorvaNorRankPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(page.activity, new FindByRankDialog(page.activity, page.type, (byte)-1, page.owner));
	}

}

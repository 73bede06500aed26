/*
 * Clicking plays sound 0, then opens a find-by-name dialog through the alert manager, using the
 * page's activity, rank type and owner.
 */
package app.torvanor.rank2;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;
import app.ui.util.SoundPlayer;

public class FindByNameListener implements View.OnClickListener{

	public final TorvaNorRankPage page;
	
	public FindByNameListener(TorvaNorRankPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(page.activity, new FindByNameDialog(page.activity,
				page.type, (byte)-1, page.owner));
	}

}

/*
 * Plays the click sound and opens a find-by-rank dialog for cities, built from the page's
 * activity, the byte codes 3 and -1 and its rankPage, shown through AlertManager.
 */
package app.ui.rank.city;

import android.view.View;

import app.ui.util.SoundPlayer;
import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;

public class FindCityByRankListener implements View.OnClickListener {
	public final CityRankPage owner;
	
	public FindCityByRankListener(CityRankPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		SoundPlayer.play((byte) 0);
		FindByRankDialog dialog = new FindByRankDialog(CityRankPage.getActivity(owner), (byte) 3, (byte) -1, owner.rankPage);
		AlertManager.show(CityRankPage.getActivity(owner), dialog);
	}
}

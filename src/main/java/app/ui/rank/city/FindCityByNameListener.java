/*
 * Plays the click sound and opens a find-by-name dialog for cities, built from the page's
 * activity, the byte codes 3 and -1 and its rankPage, and shown through AlertManager.
 */
package app.ui.rank.city;

import android.view.View;

import app.ui.util.SoundPlayer;
import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;

public class FindCityByNameListener implements View.OnClickListener
{
    public final CityRankPage owner;
    
    public FindCityByNameListener(CityRankPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        FindByNameDialog dialog = new FindByNameDialog(CityRankPage.getActivity(owner), (byte) 3, (byte) -1, owner.rankPage);
        AlertManager.show(CityRankPage.getActivity(owner), dialog);
    }
}

/*
 * Plays the click sound and opens a find-by-name dialog for the player rank page. The dialog is
 * built from the page's activity, the byte codes 10 and -1 and the page's RankPage tab host, and
 * AlertManager shows it.
 */
package app.rank.torvanor;

import android.view.View;

import app.ui.util.SoundPlayer;
import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;

public class PlayerRankOpenListener implements View.OnClickListener
{
    public final PlayerRankPage owner;
    
    public PlayerRankOpenListener(PlayerRankPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        FindByNameDialog dialog = new FindByNameDialog(PlayerRankPage.getActivity(owner), (byte) 10, (byte) -1,
                PlayerRankPage.getTabHost(owner));

        AlertManager.show(PlayerRankPage.getActivity(owner), dialog);
    }
}

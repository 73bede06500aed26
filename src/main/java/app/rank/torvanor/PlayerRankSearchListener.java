/*
 * Plays the click sound and opens a find-by-rank dialog for the player rank page, built from the
 * page's activity, the byte codes 10 and -1 and its RankPage tab host, and shown through
 * AlertManager.
 */
package app.rank.torvanor;

import android.view.View;

import app.ui.util.SoundPlayer;
import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;

public class PlayerRankSearchListener implements View.OnClickListener
{
    public final PlayerRankPage owner;
    
    public PlayerRankSearchListener(PlayerRankPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        FindByRankDialog dialog = new FindByRankDialog(PlayerRankPage.getActivity(owner), (byte) 10, (byte) -1, PlayerRankPage.getTabHost(owner));
        AlertManager.show(PlayerRankPage.getActivity(owner), dialog);
    }

}

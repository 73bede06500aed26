/*
 * Handles a tap on the find-by-name button by playing sound 0 and then showing, through
 * AlertManager, a FindByNameDialog built from the rank page's activity and its parentPage.
 */
package ui.torvanor.rank;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;
import app.ui.util.SoundPlayer;

public class FindByNameClickListener implements View.OnClickListener {
    public final TorvaNorRankPage page;

    public FindByNameClickListener(TorvaNorRankPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(TorvaNorRankPage.getActivity(page),
                new FindByNameDialog(TorvaNorRankPage.getActivity(page), (byte) 1, (byte) -1, page.parentPage));
    }
}

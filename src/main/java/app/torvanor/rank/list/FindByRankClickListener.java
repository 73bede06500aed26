/*
 * Click listener that plays sound 0, builds a FindByRankDialog with type bytes 7 and -1 and the
 * owning RankPage as target, and shows it through AlertManager. The bytes become slot and level in
 * the IndexedCommandArgs that the dialog sends.
 */
package app.torvanor.rank.list;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByRankDialog;
import app.ui.util.SoundPlayer;

public class FindByRankClickListener implements View.OnClickListener {

    public final TorvaNorPage page;

    public FindByRankClickListener(TorvaNorPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        FindByRankDialog dialog = new FindByRankDialog(TorvaNorPage
                .getActivity(page),
                (byte) 7,
                (byte) -1,
                TorvaNorPage.getOwningPage(page));

        AlertManager.show(TorvaNorPage.getActivity(page), dialog);
    }

}

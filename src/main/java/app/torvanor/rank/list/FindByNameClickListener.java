/*
 * Click listener that plays sound 0 and shows a FindByNameDialog for the page's activity and
 * owning RankPage. It passes 7 and -1 as the type bytes, which become slot 7 and level -1 in the
 * dispatched args.
 */
package app.torvanor.rank.list;

import android.view.View;

import alert.AlertManager;
import app.torvanor.rank.FindByNameDialog;
import app.ui.util.SoundPlayer;

public class FindByNameClickListener implements View.OnClickListener {

    public final TorvaNorPage page;

    public FindByNameClickListener(TorvaNorPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(TorvaNorPage.getActivity(page),
                new FindByNameDialog(TorvaNorPage.getActivity(page),
                        (byte) 7,
                        (byte) -1,
                        TorvaNorPage.getOwningPage(page)));
    }

}

/*
 * Handles a click on the study button of TechCreatingView. After playing sound 0, it either opens
 * RacialSelectWindow owned by the creating view, or buys the tech directly.
 */
package app.ui.scientific;

import android.view.View;

import app.command.AppConfig;
import d.g.c.e.j.G.trade.BuyTradeAction;
import app.ui.util.SoundPlayer;

public class StudyButtonListener implements View.OnClickListener {

    public final TechCreatingView creatingView;

    public StudyButtonListener(TechCreatingView techCreatingView) {
        this.creatingView = techCreatingView;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Tech 5 at level 0 asks for a racial choice first.
        if (TechCreatingView.getTechData(this.creatingView).cityId == 5 && TechCreatingView.getTechData(this.creatingView).ownerId == 0) {
            TechCreatingView.getActivity(this.creatingView).mGameWindowManager.showWindow(new RacialSelectWindow(this.creatingView));
        } else {
            // Sends the tech's cityId together with AppConfig.side; in the racial path the chosen
            // picture supplies 1 or 0 in place of side.
            new BuyTradeAction(TechCreatingView.getTechData(this.creatingView).cityId, AppConfig.side).execute();
        }
    }
}

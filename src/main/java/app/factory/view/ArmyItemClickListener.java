/*
 * Click handler for one army row in ArmyListAdapter: it plays sound 0 and opens an
 * ArmyTrainingDialog for the entry it was created with.
 */
package app.factory.view;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ArmyItemClickListener implements View.OnClickListener{
    public final ArmyListAdapter owner;
    public final ArmyListAdapter.ArmyEntry army;

    public ArmyItemClickListener(final ArmyListAdapter owner, final ArmyListAdapter.ArmyEntry army){
        this.owner = owner;
        this.army = army;
    }

    @Override
    public void onClick(final View view) {
        SoundPlayer.play((byte)0);
        // The dialog gets the owning TrainingQueueDialog, its cityInfo, and the entry's state and
        // info.
        ArmyListAdapter.getActivity(owner).mGameWindowManager.showWindow(new ArmyTrainingDialog(ArmyListAdapter.getFactory(owner), ArmyListAdapter.getFactory(owner).cityInfo, this.army.state, this.army.info));
    }
}

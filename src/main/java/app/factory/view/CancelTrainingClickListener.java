/*
 * Click handler for a queued item's cancel button: it plays sound 0 and shows a
 * CancelTrainingAction alert with the cancel_on_training_army text.
 */
package app.factory.view;

import android.view.View;

import alert.AlertManager;
import app.command.army.ArmyQueueItem;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class CancelTrainingClickListener implements View.OnClickListener {

    public final TrainingListAdapter adapter;
    public final ArmyQueueItem army;

    public CancelTrainingClickListener(final TrainingListAdapter adapter, final ArmyQueueItem army) {
        this.adapter = adapter;
        this.army = army;
    }

    @Override
    public void onClick(final View view) {
        SoundPlayer.play((byte) 0);
        // Passing this listener lets the alert read its adapter and army when the primary button
        // is pressed.
        AlertManager.show(TrainingListAdapter.getActivity(adapter), new CancelTrainingAction(this, TrainingListAdapter.getActivity(adapter), R.string.cancel_on_training_army));
    }
}

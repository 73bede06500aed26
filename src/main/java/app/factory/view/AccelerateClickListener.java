/*
 * Click handler for a queued training item's accelerate button: it plays sound 0 and shows a
 * TrainingSpeedUpWindow for that item through AlertManager.
 */
package app.factory.view;

import android.view.View;

import alert.AlertManager;
import app.command.army.ArmyQueueItem;
import app.ui.expedition.TrainingSpeedUpWindow;
import app.ui.util.SoundPlayer;

public class AccelerateClickListener implements View.OnClickListener {

    public final TrainingListAdapter adapter;
    public final ArmyQueueItem army;

    public AccelerateClickListener(final TrainingListAdapter adapter, final ArmyQueueItem army) {
        this.adapter = adapter;
        this.army = army;
    }

    @Override
    public void onClick(final View view) {
        SoundPlayer.play((byte) 0);
        // The window gets the adapter's activity, the bound queue item and the id of the task on
        // the dialog's cityInfo.
        AlertManager.show(
                TrainingListAdapter.getActivity(adapter),
                new TrainingSpeedUpWindow(TrainingListAdapter.getActivity(adapter), this.army,
                        (TrainingListAdapter.getFactory(adapter).cityInfo).task.id));
    }
}

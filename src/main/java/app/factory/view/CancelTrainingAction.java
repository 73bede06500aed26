/*
 * Confirmation alert created by CancelTrainingClickListener; pressing its primary button builds a
 * TileTarget and runs an ArmyDeployCommand with it.
 */
package app.factory.view;

import android.content.Context;

import app.march.action.ArmyDeployCommand;
import app.march.model.TileTarget;
import app.share.coordinate.AlertView;

public class CancelTrainingAction extends AlertView {

    public final CancelTrainingClickListener listener;

    public CancelTrainingAction(final CancelTrainingClickListener listener, final Context context, final int resId) {
        super(context, resId);
        this.listener = listener;
    }

    @Override
    public void onPrimaryClick() {
        // tileX takes the dialog's totalTime, army takes its cityInfo and tileY takes the queue
        // item's tileY.
        final TileTarget target = new TileTarget();
        target.tileX = TrainingListAdapter.getFactory(listener.adapter).totalTime;
        target.army = TrainingListAdapter.getFactory(listener.adapter).cityInfo;
        target.tileY = listener.army.tileY;
        new ArmyDeployCommand(target).execute();
    }
}

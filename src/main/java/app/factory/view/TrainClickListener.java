/*
 * Train-button handler: plays sound 0, then starts training through the dialog with its current
 * count.
 */
package app.factory.view;

import android.view.View;

import app.ui.util.SoundPlayer;

public class TrainClickListener implements View.OnClickListener{
	public final ArmyTrainingDialog parent;
	
	public TrainClickListener (ArmyTrainingDialog trainQueueDialog) {
		this.parent = trainQueueDialog;
	}

	@Override
	public void onClick(View v) {			
		SoundPlayer.play((byte) 0);
		ArmyTrainingDialog.triggerTraining(parent);
	}
	
}

/*
 * Dismiss-button handler: plays sound 0, then opens an ArmyDismissDialog parented on the training
 * dialog.
 */
package app.factory.view;

import android.view.View;

import app.ui.util.SoundPlayer;

public class DismissClickListener implements View.OnClickListener{
	public final ArmyTrainingDialog parent;
	
	public DismissClickListener (ArmyTrainingDialog parent ){
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ArmyDismissDialog window = new ArmyDismissDialog (ArmyTrainingDialog.getActivity(this.parent),this.parent);
		// Binding comes before showWindow, so the dismiss dialog's onShow finds armyInfo set.
		window.bindArmy(ArmyTrainingDialog.getArmyInfo(this.parent));
		ArmyTrainingDialog.getActivity(this.parent).mGameWindowManager.showWindow(window);
	}
}

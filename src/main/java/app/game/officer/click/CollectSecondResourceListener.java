/*
 * Click handler that does the military refund's work for the knowledge slot of an
 * OfficerPointPanel. It moves that slot's allocated points back into the remaining pool, zeroes
 * the slot, rewrites the point and knowledge labels, and asks the panel to refresh its apply
 * button.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

public class CollectSecondResourceListener implements View.OnClickListener {
	
	public final OfficerPointPanel window;
	
	public CollectSecondResourceListener(OfficerPointPanel window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		OfficerPointPanel.setRemainingPoints(window, OfficerPointPanel.getRemainingPoints(window) + OfficerPointPanel.getAllocatedPoints(window)[window.knowledgeIndex]);
		OfficerPointPanel.getAllocatedPoints(window)[window.knowledgeIndex] = 0;
		
		OfficerPointPanel.getPointText(window).setText(Integer.toString(OfficerPointPanel.getRemainingPoints(window)));
		OfficerPointPanel.getKnowledgeText(window).setText(Integer.toString(OfficerPointPanel.getAvailablePoints(window)[window.knowledgeIndex]));
		
		// With the slot's allocation now zero, the add buttons are re-enabled while this slot's
		// reduce controls are hidden or disabled.
		OfficerPointPanel.setAddButtonsEnabled(window, true);
		OfficerPointPanel.getKnowledgeReduceAutoButton(window).setVisibility(View.INVISIBLE);
		OfficerPointPanel.getKnowledgeMinButton(window).setEnabled(false);
		
		OfficerPointPanel.refreshApplyButton(window);
	}
}

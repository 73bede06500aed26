/*
 * Back-button handler for a TrainingPanel. It asks for confirmation before leaving when the
 * visible tab holds unsaved changes.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.share.coordinate.AlertView;

/**
 * 返回按钮点击事件监听器
 * 
 */
public class ExitButtonListener implements View.OnClickListener {

	public final TrainingPanel panel;
	
	public ExitButtonListener(TrainingPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		// LeaveConfirmWindow's confirm button disables the panel, so in that state the window
		// closes at once without checking again.
		if (!panel.isEnabled()) {
			panel.getActivity().mGameWindowManager.closeCurrentWindow();
			return;
		} else {
			AlertManager.dismiss();
		}
		
		boolean hasChanges = false;
		// Only tabs 0 and 1 are checked, and any other index counts as having no changes.
		int tabIndex = panel.getCurrentIndex();
		if (tabIndex == 0) {
			DefenseSetView view = panel.getTrainingTab();
			hasChanges = view.hasChanges();
		} else if (tabIndex == 1) {
			DefenseSetView view = panel.getSpeedTab();
			hasChanges = view.hasChanges();
		}
		
		// With changes, the window stays open until the player answers LeaveConfirmWindow. Without
		// changes, it closes right away.
		if (hasChanges) {
			AlertView dialog = new LeaveConfirmWindow(
					this, panel.getGameActivity(), R.string.nv01s676);
			dialog.setPrimaryButtonState(R.string.nv01s678);
			dialog.setDangerButtonState(R.string.S09813);
			AlertManager.show(GameActivity.GAME_ACT, dialog);
		} else {
			panel.getMainActivity().
					mGameWindowManager.closeCurrentWindow();
		}
	}
}

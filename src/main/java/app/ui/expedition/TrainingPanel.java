/*
 * Window with two DefenseSetView pages that guards closing when the visible page has unsaved
 * changes. The back button goes through ExitButtonListener and other closes go through
 * isCloseBlocked. Each raises its own confirmation alert, and the confirm button disables the
 * panel so the next attempt passes. The enabled flag is the only state those alerts change here.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class TrainingPanel extends TabWindow {

	/**
	 * Starts true. Once the player confirms leaving it becomes false, and after that changes no
	 * longer block closing.
	 */
	public boolean enabled = true;
	public DefenseSetView trainingTab;
	public DefenseSetView speedTab;
	
	public TrainingPanel(BaseWindow activity) {
		super(activity);
		
		setTitleResource(R.string.V24S09852);

		trainingTab = new DefenseSetView(true, this);
		speedTab = new DefenseSetView(false, this);
		
		// Page order fixes the indices: trainingTab is 0 and speedTab is 1, which both change
		// checks rely on.
		addPage((BaseWindow) trainingTab);
		addPage((BaseWindow) speedTab);
		
		setBackClickListener(new ExitButtonListener(this));
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this.enabled;
	}
	
	public GameActivity getActivity() {
		return activity;
	}
	
	public DefenseSetView getTrainingTab() {
		return trainingTab;
	}
	
	public DefenseSetView getSpeedTab() {
		return speedTab;
	}
	
	public GameActivity getGameActivity() {
		return activity;
	}
	
	public GameActivity getMainActivity() {
		return activity;
	}

	@Override
	public void onHide() {
		super.onHide();
		
		// Both pages get onHide, not just the visible one.
		trainingTab.onHide();
		speedTab.onHide();
	}
	
	@Override
	public boolean isCloseBlocked() {
		
		// Once the panel is disabled, closing is not blocked, and this returns false.
		if (!this.enabled) {
			return this.enabled;
		}
		
		boolean hasChanges = false;
		int tabIndex = this.getCurrentIndex();
		if (tabIndex == 0) {
			DefenseSetView view = this.trainingTab;
			hasChanges = view.hasChanges();
		} else if (tabIndex == 1) {
			DefenseSetView view = this.speedTab;
			hasChanges = view.hasChanges();
		}
		
		if (hasChanges) {
			AlertView dialog = new ReturnConfirmWindow(
					this, activity, R.string.nv01s676);
			dialog.setPrimaryButtonState(R.string.nv01s678);
			dialog.setDangerButtonState(R.string.S09813);
			AlertManager.show(GameActivity.GAME_ACT, dialog);
			
			// Returning true stops this close, and ReturnConfirmWindow's confirm button later
			// retries it with goBack.
			return true;
		}
		
		return super.isCloseBlocked();
	}
}

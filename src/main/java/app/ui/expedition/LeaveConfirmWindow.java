/*
 * Confirmation alert that ExitButtonListener raises when the visible tab has unsaved changes.
 */
package app.ui.expedition;

import android.content.Context;

import app.share.coordinate.AlertView;
import alert.AlertManager;

/**
 * 返回按钮确认子窗口
 * 
 */
public class LeaveConfirmWindow extends AlertView {

	public final ExitButtonListener listener;
	
	public LeaveConfirmWindow(ExitButtonListener listener, Context context, int resId) {
		super(context, resId);
		
		this.listener = listener;
	}
	
	@Override
    public void onPrimaryClick()
    {
		// The panel is disabled first, so the next back click closes the window without asking
		// again.
		listener.panel.setEnabled(false);
		activity.mGameWindowManager.closeCurrentWindow();
    }
	
	@Override
    public void onDangerClick()
    {
		// Cancel only dismisses the alert and leaves the panel open and enabled.
		AlertManager.dismiss();
    }

}

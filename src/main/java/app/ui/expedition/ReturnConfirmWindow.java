/*
 * Confirmation alert that TrainingPanel.isCloseBlocked raises when the visible tab has unsaved
 * changes.
 */
package app.ui.expedition;

import android.content.Context;

import alert.AlertManager;
import app.share.coordinate.AlertView;

/**
 * 返回按钮确认子窗口
 * 
 * 
 */
public class ReturnConfirmWindow extends AlertView {

	public final TrainingPanel panel;
	
	public ReturnConfirmWindow(TrainingPanel panel, Context context, int resId) {
		super(context, resId);
		
		this.panel = panel;
	}
	
	@Override
    public void onPrimaryClick()
    {
		// Disabling the panel makes the next isCloseBlocked call return false, so this goBack is
		// not blocked again.
		panel.setEnabled(false);
		activity.mGameWindowManager.goBack();
    }
	
	@Override
    public void onDangerClick()
    {
		// Cancel keeps the panel open.
		AlertManager.dismiss();
    }
}

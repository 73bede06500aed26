/*
 * Dismiss-dialog button handler that shows a confirmation message whose accept button is a
 * SubmitClickListener; that listener reaches the dialog through owner.
 */
package app.factory.view;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;

/**
 * 弹出遣散列表的按钮事件
 */
public class ConfirmClickListener implements View.OnClickListener {
	public final ArmyDismissDialog owner;

	public ConfirmClickListener(ArmyDismissDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showSimpleMessageRes(R.string.nv01s154, new SubmitClickListener(ConfirmClickListener.this));
	}
}

/*
 * Confirmation alert that dispatches the army on the primary button. It passes count only when
 * count is positive, and the cancel button only hides the loading indicator.
 */
package app.building.panel;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.share.coordinate.AlertView;

/**
 * 确认提示框
 */
public class ConfirmDispatchDialog extends AlertView {
	public final boolean all;
	public final Army controller;
	public int count;
	public ConfirmDispatchDialog(Context context, Army controller, boolean all) {
		super(context);
		this.all = all;
		this.controller = controller;
		setMessageResource(R.string.S122);
	}

	@Override
	public void onPrimaryClick() {
		// A count of zero or less, including the default of 0, uses the dispatch overload that
		// takes no count.
		if (count > 0) {
			controller.dispatch(all, count);
		} else {
			controller.dispatch(all);
		}
	}

	@Override
	public void onDangerClick() {
		GameActivity.GAME_ACT.hidenLoading();
	}

}

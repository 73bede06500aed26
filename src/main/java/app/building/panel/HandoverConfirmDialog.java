package app.building.panel;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.game.message.ViewState;
import app.share.coordinate.AlertView;

/**
 * 确认提示框，根据数量是否足够显示不同提示
 */
public class HandoverConfirmDialog extends AlertView {
	public final boolean accept;
	public final Army controller;
	public final boolean canHandover;
	public HandoverConfirmDialog(Context context, Army controller,
			boolean accept, ViewState viewState) {
		super(context);
		this.accept = accept;
		this.controller = controller;
		// Handover is possible when the held count is at least the required count, equal
		// included.
		canHandover = viewState.target.currentCount >= viewState.target.requiredCount;
		String message;
		if (canHandover) {
			message = String.format(context.getString(R.string.nv01s142), 
					context.getString(R.string.S60008), viewState.target.requiredCount,
					viewState.target.title, viewState.target.currentCount);
		} else {
			// Shows the next level and the total amount, e.g. requiredCount 3 and perUnit 100 give 300.
			message = String.format(context.getString(R.string.nv01s163), controller.task.level + 1,
					viewState.target.requiredCount * viewState.target.perUnit);
		}
		setMessage(message);
	}

	@Override
	public void onPrimaryClick() {
		// Runs for both messages; canHandover only selects the text.
		controller.handover(accept);
	}

	@Override
	public void onDangerClick() {
		GameActivity.GAME_ACT.hidenLoading();
	}

}

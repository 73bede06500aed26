/*
 * Confirm handler for the dismiss prompt: it plays sound 0, pairs the dialog's chosen count with
 * the army's available count, and passes the pair and the army info to TaskCompleteHandler to run.
 */
package app.factory.view;

import android.view.View;

import app.game.message.IntPair;
import app.ui.util.SoundPlayer;
import mission.handler.TaskCompleteHandler;

/**
 * 弹出遣散列表的确认按钮事件
 */
public class SubmitClickListener implements View.OnClickListener {
	
	public final ConfirmClickListener owner;
	
	public SubmitClickListener(ConfirmClickListener listener) {
		owner = listener;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		IntPair seq = new IntPair(
				(int) ArmyDismissDialog.getCount(owner.owner),
				ArmyDismissDialog.getArmyInfo(owner.owner).availableCount
				);
		TaskCompleteHandler listener = new TaskCompleteHandler(seq,
				ArmyDismissDialog.getArmyInfo(owner.owner));
		listener.handle();
	}
}

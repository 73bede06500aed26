/*
 * Handles a tap on an intelligence row whose entry is in battle. It plays the click sound, reads
 * the IntelItem at its stored position from the holder, and starts a BattlefieldEnterTask with
 * ArmyArgs carrying that item's targetId as battlefieldId and type 95.
 */
package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.army.data.ArmyArgs;
import app.command.intel.IntelItem;
import app.task.queue.action.BattlefieldEnterTask;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

/**
 * A row in battle (state 2): closes the window and enters the battlefield of the entry's target,
 * like the other intelligence lists' battle rows (type 95).
 */
public class ActiveItemClickListener implements View.OnClickListener {
	public final EnemyInfoHolder holder;
	public final int position;
	public final BaseWindow listener;

	public ActiveItemClickListener(EnemyInfoHolder holder, int position, BaseWindow listener) {
		this.holder = holder;
		this.position = position;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The position is fixed when the listener is built, so if the holder's entries change, the
		// same index reads whatever entry is there at tap time.
		IntelItem item = holder.entries.get(position);
		ArmyArgs args = new ArmyArgs();
		args.battlefieldId = item.targetId;
		args.type = 95;
		// The current window is closed before the task is started, so the list is gone by the time
		// the battlefield task runs.
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		new BattlefieldEnterTask(args).execute();
	}
}

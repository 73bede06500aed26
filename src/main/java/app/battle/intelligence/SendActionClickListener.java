/*
 * Handles a bottom-bar button on EnemyInfoPage: it plays sound 0, then runs an ItemUseTask with
 * type 1 and the page's tab host.
 */
package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.ItemUseTask;
import app.ui.util.SoundPlayer;

public class SendActionClickListener implements View.OnClickListener {
	public final EnemyInfoPage page;

	public SendActionClickListener(EnemyInfoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new ItemUseTask((byte) 1, page.getTabHost()).execute();
	}
}

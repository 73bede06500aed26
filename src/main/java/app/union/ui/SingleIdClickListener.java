/*
 * Deletes one message: each click plays sound 1 and executes a ClearListCommand whose list holds
 * only the target message's endTime.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.ClearListCommand;
import app.command.legion.UnionMessage;
import app.ui.util.SoundPlayer;

import java.util.ArrayList;

public class SingleIdClickListener implements View.OnClickListener {
	public final UnionMessageBoardPage.MessageAdapter host;
	public final UnionMessage target;

	public SingleIdClickListener(UnionMessageBoardPage.MessageAdapter adapter, UnionMessage data) {
		host = adapter;
		target = data;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		// ClearListCommand takes a list, so the single endTime is boxed as a Long into a
		// one-element list.
		ArrayList<Long> deleteIds = new ArrayList<>();
		deleteIds.add(Long.valueOf(target.endTime));
		ClearListCommand command =
				new ClearListCommand(deleteIds);
		command.execute();
	}
}

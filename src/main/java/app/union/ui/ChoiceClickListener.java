/*
 * Handles a click on one of a message row's two choice buttons by playing sound 1 and running a
 * command built from the row message's endTime.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.ClearIdCommand;
import app.city.rule.task.RequestIdCommand;
import app.command.legion.UnionMessage;
import app.ui.util.SoundPlayer;

/**
 * One listener class serves both choices on a message row. isFirstAction picks RequestIdCommand,
 * otherwise ClearIdCommand. Both use target.endTime.
 */
public class ChoiceClickListener implements View.OnClickListener {
	public final boolean isFirstAction;
	public final UnionMessage target;
	public final UnionMessageBoardPage.MessageAdapter hostListener;

	public ChoiceClickListener(UnionMessageBoardPage.
			MessageAdapter adapter, boolean isFirstAction, UnionMessage data) {
		hostListener = adapter;
		this.isFirstAction = isFirstAction;
		target = data;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		if (isFirstAction) {
			// Each click builds and executes its own command object, so repeated clicks each run a
			// separate command.
			RequestIdCommand command =
					new RequestIdCommand(target.endTime);
			command.execute();
		} else {
			ClearIdCommand command =
					new ClearIdCommand(target.endTime);
			command.execute();
		}
	}
}

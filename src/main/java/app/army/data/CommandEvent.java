/*
 * Message whose type comes from its mode field, not from a constant set in a constructor, so mode
 * must be set before getType is read.
 */
package app.army.data;

import app.battle.line.Army;
import app.game.message.TrainingTask;
import app.ui.window.TabWindow;

/**
 * A training order of a factory: the task, the factory building, the window to return to, and the
 * mode, 3 to train or 83 to train at once, which is also the message's type (training handler).
 */
public class CommandEvent extends Message {

	public TrainingTask training;
	public TabWindow window;
	public Army army;
	public int mode;

	@Override
	public int getType() {
		// Returns mode, so a mode that was never set reads as 0.
		return mode;
	}
}

/*
 * Confirmation alert showing message S190, whose primary button executes a new RejectCommand; no
 * other button action is overridden here.
 */
package app.union.ui;

import android.content.Context;

import app.city.rule.task.RejectCommand;
import app.share.coordinate.AlertView;
import com.belleria.war2victorylib.R;

public class ConfirmDialog2 extends AlertView {
	public ConfirmDialog2(Context context) {
		super(context);
		setMessageResource(R.string.S190);
	}

	@Override
	public void onPrimaryClick() {
		RejectCommand command = new RejectCommand();
		command.execute();
	}

}

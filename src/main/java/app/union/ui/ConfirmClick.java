/*
 * Click handler that shows a confirmation message; only confirming it, through
 * ConfirmRequestClick, sends the request.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.DialogHelper;
import com.belleria.war2victorylib.R;

public class ConfirmClick implements View.OnClickListener {

	public final PresentFragment owner;

	public ConfirmClick(PresentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showSimpleMessageRes(R.string.nv01s700,
				new ConfirmRequestClick(this));
	}
}

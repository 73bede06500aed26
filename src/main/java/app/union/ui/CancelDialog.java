package app.union.ui;

import android.content.Context;

import app.share.coordinate.AlertView;

public class CancelDialog extends AlertView{
	
	public final ToggleClickListener owner;
	
	public CancelDialog(ToggleClickListener owner, Context context, int theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick() {
		// The primary button asks the apply page to switch applications on (state 1).
		owner.owner.submitApplyDecision((byte) 1);
	}

}

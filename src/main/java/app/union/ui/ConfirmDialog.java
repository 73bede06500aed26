package app.union.ui;

import android.content.Context;

import app.share.coordinate.AlertView;

public class ConfirmDialog extends AlertView{
	
	public final ToggleClickListener owner;
	
	public ConfirmDialog(ToggleClickListener owner, Context context, int theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick() {
		// The primary button asks the apply page to switch applications off (state 0).
		owner.owner.submitApplyDecision((byte) 0);
	}
}

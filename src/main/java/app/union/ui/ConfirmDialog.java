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
		// The primary button only plays sound 0 through the owner's player.
		owner.soundPlayer.play((byte) 0);
	}
}

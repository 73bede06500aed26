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
		// The primary button only plays sound 1 through the owner's player.
		owner.soundPlayer.play((byte) 1);
	}

}

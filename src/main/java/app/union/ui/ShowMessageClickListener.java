/*
 * Click handler that plays sound 1, then builds a PositionPage on the owner's tab host and shows
 * it in the owner's frame.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ShowMessageClickListener implements View.OnClickListener{
	public final UnionMainPage owner;
	public ShowMessageClickListener(UnionMainPage owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		PositionPage positionPage = new PositionPage(owner.getTabHost());
		owner.frame.showWindow(positionPage);
	}

}

/*
 * Opens the form for adding a message to the alliance board when the add button is clicked.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MessageAddClickListener implements View.OnClickListener {
	public final UnionMessageBoardPage host;

	public MessageAddClickListener(UnionMessageBoardPage owner) {
		host = owner;
	}

	/**
	 * Opens UnionMessageAddPage on the board's parent page, built with the board's tab host.
	 */
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		UnionMessageAddPage addPage = new UnionMessageAddPage(host.getTabHost());
		// A new page object is made on each click and handed to the board's frame to show.
		host.frame.showWindow(addPage);
	}
}

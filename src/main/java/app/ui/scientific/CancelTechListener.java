/*
 * Handles a tap on a queued tech item's cancel icon. It plays sound 1 and shows a TechQueueDialog
 * for that item, so a cancel request goes out only if the dialog's primary button is pressed.
 */
package app.ui.scientific;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.ui.util.SoundPlayer;

import game.protocol.tech.TechItem;

/**
 * 取消升级监听
 *
 */
public class CancelTechListener implements android.view.View.OnClickListener {
	public final TechItem techItem;

	public final CreatingTechWindow.TechQueueAdapter adapter;

	public CancelTechListener(CreatingTechWindow.TechQueueAdapter adapter, TechItem item) {
		this.adapter = adapter;
		this.techItem = item;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);

		// TechQueueDialog is an inner class, so it is created through the window instance that the
		// adapter holds.
		AlertView dialog = adapter.creatingWindow.new TechQueueDialog(techItem);
		AlertManager.show(CreatingTechWindow.getActivity(adapter.creatingWindow), dialog);
	}
}

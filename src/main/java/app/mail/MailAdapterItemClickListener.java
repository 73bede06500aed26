/*
 * Handles a tap on a row of the mail list. In edit mode it toggles the row's check box and the
 * adapter's selection for that mail; otherwise it asks the adapter to open the mail. A click sound
 * plays first either way.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailAdapterItemClickListener implements View.OnClickListener {
	public final MailListAdapter adapter;
	public final MailListAdapter.ViewHolder holder;

	public MailAdapterItemClickListener(MailListAdapter adapter,
			MailListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		if (MailListAdapter.isEditing(adapter)) {
			long mailId = holder.mailId;
			if (!holder.checkBox.isChecked()) {
				MailListAdapter.selectMailOf(adapter, mailId, holder.mailType);
				holder.checkBox.setChecked(true);
			} else {
				MailListAdapter.deselectMailOf(adapter, mailId);
				holder.checkBox.setChecked(false);
			}
		} else {
			MailListAdapter.readMailOf(adapter, holder.mailId);
		}
	}
}

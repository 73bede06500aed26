/*
 * Handles a tap on a row of a MailAdapter list. In edit mode it toggles the row's check box and
 * selection, passing the holder's mailStatus as the stored value; otherwise it opens the mail. A
 * click sound plays first.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailListItemClickListener implements View.OnClickListener {
	public final MailAdapter adapter;
	public final MailAdapter.ViewHolder holder;

	public MailListItemClickListener(MailAdapter adapter,
			MailAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		if (MailAdapter.isEditModeOf(adapter)) {
			long mailId = holder.mailId;
			if (!holder.checkBox.isChecked()) {
				MailAdapter.selectMailOf(adapter, mailId,
						holder.mailStatus);
				holder.checkBox.setChecked(true);
			} else {
				MailAdapter.deselectMailOf(adapter, mailId);
				holder.checkBox.setChecked(false);
			}
		} else {
			MailAdapter.readMailOf(adapter, holder.mailId);
		}
	}
}

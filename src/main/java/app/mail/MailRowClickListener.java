/*
 * Handles a tap on one mail row. In select mode it flips the row's selection, keeping the checkbox
 * and the adapter's selected ids in step. Otherwise it opens the mail whose id the holder was last
 * bound to.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailRowClickListener implements View.OnClickListener {
   public final MailListAdapter2.MailRowHolder holder;
   public final MailListAdapter2 adapter;

   public MailRowClickListener(MailListAdapter2 adapter, MailListAdapter2.MailRowHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)0);
      if(this.adapter.selectMode) {
         long mailId = this.holder.mailId;
         // The checkbox's current state sets the direction: a checked box means deselect.
         if(this.holder.checkBox.isChecked()) {
            MailListAdapter2.deselectMail(this.adapter, mailId);
            this.holder.checkBox.setChecked(false);
         } else {
            MailListAdapter2.selectMail(this.adapter, mailId);
            this.holder.checkBox.setChecked(true);
         }
      } else {
         MailListAdapter2.openMail(this.adapter, this.holder.mailId);
      }

   }
}

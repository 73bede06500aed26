/*
 * Routes clicks on an OutboxWindow's bottom buttons by comparing the clicked view with each button
 * the window exposes. The edit button calls selectAllItems, select-all calls enterEditMode, delete
 * calls deleteSelected and finish calls deselectAll. Any other view only plays the click sound.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

public class MailTabClickListener implements View.OnClickListener {
   public final OutboxWindow window;

   public MailTabClickListener(OutboxWindow window) {
      this.window = window;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)0);
      if(view == OutboxWindow.getEditButton(this.window)) {
         this.window.selectAllItems();
      } else if(view == OutboxWindow.getSelectAllButton(this.window)) {
         this.window.enterEditMode();
      } else if(view == OutboxWindow.getDeleteButton(this.window)) {
         this.window.deleteSelected();
      } else if(view == OutboxWindow.getFinishButton(this.window)) {
         this.window.deselectAll();
      }

   }
}

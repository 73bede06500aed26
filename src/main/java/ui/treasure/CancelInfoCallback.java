/*
 * Handles the reply to the cancel request. It hides the loading indicator, copies the returned
 * state and description into the panel's info, and shows that description in the panel's property
 * text.
 */
package ui.treasure;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.treasure.TreasureApplyRequest;

public class CancelInfoCallback implements CommandListener {
   public final CancelTask owner;

   public CancelInfoCallback(CancelTask owner) {
      this.owner = owner;
   }

   @Override
   public void onCmmandFinished(BaseCommand cmd) {
      CancelTask.activityOf(this.owner).hidenLoading();
      TreasureApplyRequest protocol = (TreasureApplyRequest)cmd;
      // Storing the new state changes which button the click listeners will refuse next time,
      // since accept checks for state 2 and cancel for state 1.
      BaptizePanel.getInfo(this.owner.parent.treasureInfo).state = protocol.getState();
      BaptizePanel.getInfo(this.owner.parent.treasureInfo).description = protocol.getDescription();
      BaptizePanel.getPropertyText(this.owner.parent.treasureInfo).setText(BaptizePanel.getInfo(this.owner.parent.treasureInfo).description);
   }
}

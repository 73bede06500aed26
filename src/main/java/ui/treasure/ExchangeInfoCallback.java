/*
 * Handles the reply to the accept request. It hides the loading indicator, copies the returned
 * state and description into the panel's info, and shows the description in the panel's property
 * text.
 */
package ui.treasure;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.treasure.TreasureApplyRequest;

public class ExchangeInfoCallback implements CommandListener {
   public final ApplyTask owner;

   public ExchangeInfoCallback(ApplyTask owner) {
      this.owner = owner;
   }

   @Override
   public void onCmmandFinished(BaseCommand cmd) {
      ApplyTask.activityOf(this.owner).hidenLoading();
      TreasureApplyRequest protocol = (TreasureApplyRequest)cmd;
      // The state stored here is what the accept and cancel buttons check before opening their
      // alerts.
      BaptizePanel.getInfo(this.owner.parent.treasureInfo).state = protocol.getState();
      BaptizePanel.getInfo(this.owner.parent.treasureInfo).description = protocol.getDescription();
      BaptizePanel.getPropertyText(this.owner.parent.treasureInfo).setText(BaptizePanel.getInfo(this.owner.parent.treasureInfo).description);
   }
}

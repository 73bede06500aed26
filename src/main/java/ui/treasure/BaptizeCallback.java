/*
 * Drives a two-step exchange after a baptize request. A successful 12011 result queues a batch
 * (8005, 12005 and 12010) with this same listener. When 12010 finishes, the owning panel is
 * refreshed and the stored 12011 result is shown as a message.
 */
package ui.treasure;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.treasure.BaptizeInfoRequest;
import app.command.treasure.BaptizeRequest;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

public class BaptizeCallback implements CommandListener {
   public final BaptizeConfirmClickListener owner;

   public BaptizeCallback(BaptizeConfirmClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onCmmandFinished(BaseCommand cmd) {
      switch(cmd.commandId) {
      case 12010:
         // The panel is refreshed before the message is built, so the dialog opens over already
         // updated data.
         this.owner.owner.owner.onRefresh();
         // The result name, old value and new value come from the 12011 protocol object, not from
         // the 12010 command that just finished.
         BaptizeRequest request = (BaptizeRequest)GameProtocolUtil.getInstance().createProtocol(12011);
         String message = this.owner.owner.owner.activity.getString(R.string.baptize_complite) + "\n";
         message = message + request.getResultName() + "\n";
         message = message + request.getResultOld() + "\n";
         message = message + request.getResultNew();
         GameActivity.GAME_ACT.hidenLoading();
         DialogHelper.showMessage(message, null);
         break;
      case 12011:
         // Only result code 1 goes on to the follow-up batch. Any other code ends the flow here
         // with the server's message and the loading indicator hidden.
         if (cmd.resultCode == 1) {
            BaptizeInfoRequest infoRequest = (BaptizeInfoRequest)GameProtocolUtil.getInstance().createProtocol(12010);
            infoRequest.setParams(BaptizePanel.getItem(this.owner.owner.owner).itemId, BaptizePanel.getInfo(this.owner.owner.owner).propertyType);
            BagRequest bag = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
            bag.setPage(BaptizePanel.getItem(this.owner.owner.owner).page);
            // The info and bag requests are set up above, but only their ids go to sendRequest.
            // Replies for 8005 and 12005 reach this switch and match no case, so only 12010
            // completes the flow.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{8005, 12005, 12010});
         } else {
            GameActivity.GAME_ACT.hidenLoading();
            MainUi.getInstance().animToast.show(cmd.resultMessage);
         }
      }

   }
}

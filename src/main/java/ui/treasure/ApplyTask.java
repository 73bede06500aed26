/*
 * Confirmation alert for the accept action. When its primary button is pressed, it fills request
 * 12046 with action 2 and the panel item's id, shows the loading indicator and sends the request.
 * ExchangeInfoCallback handles the reply and hides the loading indicator again.
 */
package ui.treasure;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.TreasureApplyRequest;
import app.share.coordinate.AlertView;

public class ApplyTask extends AlertView {
   public final AcceptClickListener parent;

   public ApplyTask(AcceptClickListener parent, Context context, String msg) {
      super(context, msg);
      this.parent = parent;
   }

   // Lets the request callback reach the inherited activity.
   public static GameActivity activityOf(ApplyTask task) {
      return task.activity;
   }

   @Override
   public void onPrimaryClick() {
      TreasureApplyRequest request = (TreasureApplyRequest)GameProtocolUtil.getInstance().createProtocol(12046);
      // Action byte 2 is what separates this request from CancelTask's, which sends the same
      // protocol with action 1.
      request.setParams((byte)2, BaptizePanel.getItem(this.parent.treasureInfo).itemId);
      this.activity.showLoading();
      GameProtocolUtil.getInstance().sendRequest(new ExchangeInfoCallback(this), new int[]{12046});
   }
}

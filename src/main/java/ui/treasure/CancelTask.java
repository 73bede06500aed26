/*
 * Confirmation alert for the cancel action. When its primary button is pressed, it fills request
 * 12046 with action 1 and the panel item's id, shows the loading indicator and sends the request.
 * CancelInfoCallback handles the reply and hides the loading indicator again.
 */
package ui.treasure;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.treasure.TreasureApplyRequest;
import app.share.coordinate.AlertView;

public class CancelTask extends AlertView {
   public final CancelClickListener parent;

   public CancelTask(CancelClickListener parent, Context context, String msg) {
      super(context, msg);
      this.parent = parent;
   }

   // Lets the request callback reach the inherited activity.
   public static GameActivity activityOf(CancelTask task) {
      return task.activity;
   }

   @Override
   public void onPrimaryClick() {
      TreasureApplyRequest request = (TreasureApplyRequest)GameProtocolUtil.getInstance().createProtocol(12046);
      // Action byte 1 is what separates this request from ApplyTask's, which uses action 2 on the
      // same protocol.
      request.setParams((byte)1, BaptizePanel.getItem(this.parent.treasureInfo).itemId);
      this.activity.showLoading();
      GameProtocolUtil.getInstance().sendRequest(new CancelInfoCallback(this), new int[]{12046});
   }
}

/*
 * Completes a private share in two server steps. The first result, command 6002, is a player
 * lookup; it fills in a 6007 request with the found player's id and the dialog's shareCode and
 * sends it back through this same listener. When 6007 finishes, the listener queues request 1030,
 * hides the loading indicator, closes the dialog and shows the success toast.
 */
package app.share.coordinate;

import alert.AlertManager;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.chat.PrivateShareCommand;
import app.command.chat.PlayerLookupCommand;

import com.belleria.war2victorylib.R;

public class ShareCommandListener implements CommandListener {
   public final ShareConfirmListener confirmListener;

   public ShareCommandListener(ShareConfirmListener confirmListener) {
      this.confirmListener = confirmListener;
   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      // A failed lookup or share hides the loading bar and leaves the dialog open.
      if(command.resultCode != 1) {
         CoordinateShareDialog.getActivity(this.confirmListener.dialog).hidenLoading();
         return;
      }
      if(command.commandId == 6002) {
         PlayerLookupCommand response = (PlayerLookupCommand)command;
         ((PrivateShareCommand)GameProtocolUtil.getInstance().createProtocol(6007)).init(response.targetId, this.confirmListener.dialog.shareCode);
         // Passing this routes the 6007 result back into this method.
         GameProtocolUtil.getInstance().sendRequest(this, new int[]{6007});
      } else if(command.commandId == 6007) {
         GameProtocolUtil.getInstance().sendRequest(this, new int[]{1030});
         CoordinateShareDialog.getActivity(this.confirmListener.dialog).hidenLoading();
         AlertManager.dismiss();
         MainUi.getInstance().animToast.show(R.string.nv01s790);
      }

   }
}

package app.share.coordinate;

import android.view.View;
import android.widget.EditText;

import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;
import app.game.ui.ServerTimeView;
import alert.AlertManager;
import app.mainui.MainUi;
import app.command.GameProtocolUtil;
import app.command.chat.PlayerLookupCommand;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * Sends the dialog's shareCode on the channel chosen by shareMode when the confirm button is
 * clicked.
 */
public class ShareConfirmListener implements View.OnClickListener {
   public final EditText nameInput;
   public final CoordinateShareDialog dialog;

   public ShareConfirmListener(CoordinateShareDialog dialog, EditText nameInput) {
      this.dialog = dialog;
      this.nameInput = nameInput;
   }

   @Override
   public void onClick(View view) {
      // Each branch hides this indicator again, except a private share that starts a lookup; there
      // ShareCommandListener hides it when the requests end.
      CoordinateShareDialog.getActivity(this.dialog).showLoading();
      VoiceMessage message = new VoiceMessage();
      // The share code travels in the message's filePath field.
      message.filePath = this.dialog.shareCode;
      // Server time serves as the message id.
      message.messageId = ServerTimeView.getServerTime();
      GameActivity activity;
      // Mode 0 sends to the world channel and 1 to the union channel directly; 2 goes through a
      // player lookup. Any other value matches no case and leaves the loading indicator shown.
      switch(this.dialog.shareMode) {
      case 0:
         message.channel = VoiceMessage.CHANNEL_WORLD;
         (new VoiceSendCommand(message)).execute();
         activity = CoordinateShareDialog.getActivity(this.dialog);
         activity.hidenLoading();
         AlertManager.dismiss();
         MainUi.getInstance().animToast.show(R.string.nv01s790);
         break;
      case 1:
         message.channel = VoiceMessage.CHANNEL_UNION;
         (new VoiceSendCommand(message)).execute();
         activity = CoordinateShareDialog.getActivity(this.dialog);
         activity.hidenLoading();
         AlertManager.dismiss();
         MainUi.getInstance().animToast.show(R.string.nv01s790);
         break;
      case 2:
         // The message built above is not sent on this path; the private share goes out through
         // the 6002 lookup and the 6007 request instead.
         message.channel = VoiceMessage.CHANNEL_PRIVATE;
         String name = this.nameInput.getText().toString();
         // An empty name shows a toast and hides the loading indicator, leaving the dialog open
         // for another try.
         if(name.length() > 0) {
            // look up the named player first; the share is sent once 6002 finishes
            ((PlayerLookupCommand)GameProtocolUtil.getInstance().createProtocol(6002)).setPlayerName(name);
            // The listener holds this object so it can reach the dialog and its shareCode once the
            // lookup returns.
            GameProtocolUtil.getInstance().sendRequest(new ShareCommandListener(this), new int[]{6002});
         } else {
            MainUi.getInstance().animToast.show(R.string.S10489);
            CoordinateShareDialog.getActivity(this.dialog).hidenLoading();
         }
      }

   }
}

/*
 * Loads the first page of mail types 0, 1 and 2 in a single 9001 request. start keeps the listener
 * and sends the request. The reply goes from onCmmandFinished to handleMailList, which stores it
 * as mailList before checking the result.
 */
package app.mail;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailListResponse;

/**
 * Requests the mail list with 9001 and calls the listener only when resultCode is 1. On failure
 * the listener is never called.
 */
public class MailListLoader implements CommandListener, MailMarker {
   public MailListResponse mailList;
   public OnDoneListener listener;

   public void start(OnDoneListener listener) {
      // The listener is stored before sending so that the reply can reach it. Calling start again
      // before the reply replaces it, and only the newer listener is called.
      this.listener = listener;
      this.mailList = (MailListResponse)GameProtocolUtil.getInstance().createProtocol(9001);
      // Pages of mail types 0, 1 and 2 are all set to page 1 on the same request before it is
      // sent.
      this.mailList.setPage((byte)0, 1);
      this.mailList.setPage((byte)1, 1);
      this.mailList.setPage((byte)2, 1);
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{9001});
   }

   public final void handleMailList(BaseCommand command) {
      // mailList is replaced by the reply command even when resultCode is not 1.
      this.mailList = (MailListResponse)command;
      if(this.mailList.resultCode == 1) {
         this.listener.onDone();
      }

   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      switch(command.commandId) {
      // There is no break here, but default is empty, so nothing else runs.
      case 9001:
         this.handleMailList(command);
      default:
      }
   }

   public interface OnDoneListener {
      void onDone();
   }
}

/*
 * On each page change, asks the server for that page of the current mail type with a 9001 request
 * that has the OutboxWindow as its listener. The mail manager's claiming flag is set first, so
 * page changes are ignored while it stays true.
 */
package app.mail;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

import com.belleria.war2victory.activity.GameActivity;

public class RewardChoiceListener implements PageBottomBar.OnPageChangeListener {
   public final OutboxWindow window;

   public RewardChoiceListener(OutboxWindow window) {
      this.window = window;
   }

   @Override
   public void onPageChanged(int page) {
      if(!OutboxWindow.getMailManager(this.window).claiming) {
         OutboxWindow.getMailManager(this.window).claiming = true;
         GameActivity.GAME_ACT.showLoading();
         byte mailType = MailTabWindow.currentMailType;
         OutboxWindow.getMailManager(this.window).mailListData.setPage(mailType, page);
         GameProtocolUtil.getInstance().sendRequest(this.window, new int[]{9001});
      }

   }
}

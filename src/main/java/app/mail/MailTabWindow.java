/*
 * Tabbed mail window. The constructor takes the 9001 list and 9002 detail packets, then initPages
 * reads config 6 to build either the inbox alone or inbox, system, outbox and send pages.
 * onRefresh reshows the current page and rechecks the system tab's red dot from the type 1 mail.
 * sendMail, replyMail and showMessage switch to the send tab and prefill it.
 */
package app.mail;

import app.command.GameProtocolUtil;
import app.command.mail.MailDetailResponse;
import app.command.mail.MailItem;
import app.command.mail.MailListResponse;
import app.command.system.DefenseRatioConfig;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import app.ui.util.Logger;

import com.belleria.war2victorylib.R;

import java.util.List;

/**
 * Mail tab window. It has four pages, or only firstPage when either config flag is 1.
 */
public class MailTabWindow extends TabWindow {
   /**
    * Tab indices follow the order in which initPages adds the pages: 0 firstPage, 1 secondPage, 2
    * thirdPage, 3 fourthPage.
    */
   public SystemMailWindow secondPage;
   public MailWindow firstPage;
   public SendMailWindow fourthPage;
   public OutboxWindow thirdPage;
   /**
    * RewardChoiceListener sets this to true to block a second page request while one is pending.
    */
   public boolean claiming = false;
   /**
    * Static, so shared by every instance; initPages resets it to 0.
    */
   public static byte currentMailType = 0;
   /**
    * Stored from the constructor; the window's title itself is set from a string resource in
    * initPages.
    */
   public String windowTitle;
   public MailListResponse mailListData;
   public MailDetailResponse mailDetail;

   @Override
   public void onHide() {
   }

   @Override
   public void onRefresh() {
      Logger.debug("MailWindow", "MailWindow : onWindowUpdate ===>" + this.getCurrentPage());
      // In single-tab mode secondPage to fourthPage stay null, so only index 0 is valid there.
      switch(this.getCurrentIndex()) {
      // The current tab's page reshows itself, and the red dot is rechecked after the switch.
      case 0:
         this.firstPage.onShow();
         break;
      case 1:
         this.secondPage.onShow();
         break;
      case 2:
         this.thirdPage.onShow();
         break;
      case 3:
         this.fourthPage.onShow();
      }

      this.updateRedDot();
   }

   public MailTabWindow(BaseWindow parent, boolean flag, String title) {
      super(parent);
      // Both packets are fetched before initPages runs, and updateRedDot reads mailListData.
      this.mailListData = (MailListResponse)GameProtocolUtil.getInstance().createProtocol(9001);
      this.mailDetail = (MailDetailResponse)GameProtocolUtil.getInstance().createProtocol(9002);
      this.windowTitle = title;
      this.initPages();
   }

   public final void initPages() {
      this.setTitleResource(R.string.S10023);
      BaseWindow singlePage = null;
      // Config 6 is read once on each run of initPages.
      DefenseRatioConfig config = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
      // Either flag limits the window to the first tab only.
      if(config.singleTabFlag == 1 || config.inboxOnlyFlag == 1) {
         this.firstPage = new MailWindow(this);
         singlePage = this.firstPage;
      }

      // With neither flag set all four pages are built. Otherwise only the inbox page is added and
      // the other three fields stay null.
      if(singlePage == null) {
         this.firstPage = new MailWindow(this);
         this.secondPage = new SystemMailWindow(this);
         this.thirdPage = new OutboxWindow(this);
         this.fourthPage = new SendMailWindow(this);
         this.addPage(this.firstPage);
         this.addPage(this.secondPage);
         this.addPage(this.thirdPage);
         this.addPage(this.fourthPage);
      } else {
         this.addPage(singlePage);
      }

      // Each new window starts on tab 0 and resets the shared currentMailType to 0.
      this.setCurrentIndex(0);
      currentMailType = 0;
   }

   public void updateRedDot() {
      // The dot is set only while the system page exists and is not current. Group 1 must be
      // present in mailGroups, and the dot is set here but never cleared.
      if(this.secondPage != null && this.getCurrentIndex() != 1) {
         List mails = this.mailListData.pageInfos.get(Byte.valueOf((byte)1)).items;

         for(int index = 0; index < mails.size(); ++index) {
            // The first unread mail (read 0) sets the icon and stops the loop. For reads 1, 0, 1
            // the icon is set at index 1, and an empty list changes nothing.
            if(((MailItem)mails.get(index)).read == 0) {
               this.secondPage.setTabIconResource(R.drawable.task_new);
               return;
            }
         }
      }

   }

   public void sendMail(String receiver, String subject) {
      // fourthPage is null in single-tab mode, so the three methods below require the full tab
      // set.
      this.setCurrentIndex(3);
      this.fourthPage.setForwardContent(receiver, subject);
   }

   public void replyMail(String receiver, String subject) {
      // Also switches to tab 3, but sets a reply target instead of forwarding content.
      this.setCurrentIndex(3);
      this.fourthPage.setReplyTarget(receiver, subject);
   }

   public void showMessage(String receiver) {
      // Only the receiver is filled in here.
      this.setCurrentIndex(3);
      this.fourthPage.setReceiver(receiver);
   }
}

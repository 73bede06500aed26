/*
 * Displays one mail's sender, time, subject, body and attachment grid, with a bottom bar of
 * buttons whose visibility and click handlers depend on the mail's type and reward state.
 * createContentView and createInnerView both read mailDetail, the 9002 response object created in
 * the constructor. createInnerView also stores the reward button that showReward later restyles.
 * Delete, reward and player-info requests run asynchronously behind a loading indicator, and their
 * replies come back through onCmmandFinished, which dispatches by command id and toasts
 * resultMessage on failure. After a successful delete or reward, the mail list is loaded again
 * with MailListLoader.
 */
package app.mail;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailDeleteResponse;
import app.command.mail.MailAttachment;
import app.command.mail.MailDetailResponse;
import app.command.mail.MailListResponse;
import app.command.player.TargetPlayerInfo;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.anim.RewardDialog;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

/**
 * Shows one mail fetched with command 9002. It reacts to three results: 9003 (delete),
 * 9008 (reward) and 24002 (player info).
 */
public class MailDetailWindow extends BaseWindow implements CommandListener {
   public final MailTabWindow parentWindow;
   /**
    * Holds the latest 24002 reply, replaced on every such reply; showPlayerInfo runs only when its
    * resultCode is 1.
    */
   public TargetPlayerInfo claimResult;
   /**
    * Stays null when the mail's rewardState is -1, because createContentView then hides the grid
    * and never builds an adapter.
    */
   public AttachmentAdapter adapter;
   /**
    * Assigned in createInnerView; showReward restyles it, so createInnerView must have run before
    * a successful 9008 reply arrives.
    */
   public Button rewardButton;
   public final MailListResponse mailListData;
   public final MailDetailResponse mailDetail;
   public GridView gridView;
   public MailDeleteResponse deleteRequest;

   @Override
   public void onHide() {
   }

   @Override
   public void onClose() {
   }

   public MailDetailWindow(MailTabWindow parent) {
      super(GameActivity.GAME_ACT, parent);
      this.parentWindow = parent;
      this.setTitleResource(R.string.S10868);
      this.mailListData = (MailListResponse)GameProtocolUtil.getInstance().createProtocol(9001);
      this.mailDetail = (MailDetailResponse)GameProtocolUtil.getInstance().createProtocol(9002);
      // This field is final-free because processDeleteResult replaces it with the 9003 response
      // that arrives.
      this.deleteRequest = (MailDeleteResponse)GameProtocolUtil.getInstance().createProtocol(9003);
   }

   // Accessors used by the listener classes of this window.
   public static TargetPlayerInfo getClaimResult(MailDetailWindow window) {
      return window.claimResult;
   }

   /**
    * Returns the value it stores so a caller can assign and use it in one expression.
    */
   public static TargetPlayerInfo setClaimResult(MailDetailWindow window, TargetPlayerInfo result) {
      window.claimResult = result;
      return result;
   }

   public static MailDetailResponse getMailDetail(MailDetailWindow window) {
      return window.mailDetail;
   }

   public static GameActivity getActivity(MailDetailWindow window) {
      return window.activity;
   }

   public static WindowFrame getFrame(MailDetailWindow window) {
      return window.frame;
   }

   public static MailTabWindow getParentWindow(MailDetailWindow window) {
      return window.parentWindow;
   }

   @Override
   public void onShow() {
   }

   @Override
   public void onSwitchOut() {
   }

   @Override
   public void onRefresh() {
   }

   @Override
   public View createContentView() {
      ViewGroup layout = (ViewGroup)View.inflate(this.activity, R.layout.mail_content, (ViewGroup)null);
      TextView senderView = (TextView)layout.findViewById(R.id.mail_content_sender);
      TextView timeView = (TextView)layout.findViewById(R.id.mail_content_time);
      TextView themeView = (TextView)layout.findViewById(R.id.mail_content_theme);
      TextView contentView = (TextView)layout.findViewById(R.id.panel_content_text);
      senderView.setText(this.mailDetail.sender);
      timeView.setText(UiHelper.formatDateTimeSpaced(this.mailDetail.sendTime));
      themeView.setText(this.mailDetail.subject);
      // Only mailType 1 has its body parsed as HTML; every other type shows the raw text, so any
      // markup in it appears literally.
      contentView.setText(this.mailDetail.mailType != 1?this.mailDetail.content:Html.fromHtml(this.mailDetail.content));
      this.gridView = (GridView)layout.findViewById(R.id.mail_item_grid);
      // With rewardState -1 the attachment scroll view, grid and divider line are all set to GONE,
      // so they take no space, and no adapter is created.
      if(this.mailDetail.rewardState == -1) {
         ImageView bottomLine = (ImageView)layout.findViewById(R.id.mail_bottom_line);
         layout.findViewById(R.id.mail_item_scrollview).setVisibility(View.GONE);
         this.gridView.setVisibility(View.GONE);
         bottomLine.setVisibility(View.GONE);
      } else {
         // A transparent selector stops tapped grid cells from showing the default highlight;
         // clicks are handled by each cell's holder instead.
         this.gridView.setSelector(new ColorDrawable(0));
         this.adapter = new MailDetailWindow.AttachmentAdapter();
         this.gridView.setAdapter(this.adapter);
      }

      return layout;
   }

   public void deleteMail() {
      SoundPlayer.play((byte)0);
      // Only this mail's id goes into the id array; the reply arrives in onCmmandFinished under
      // 9003 and is handled by processDeleteResult.
      this.deleteRequest.setRequest(this.mailDetail.mailType, 1, new long[]{this.mailDetail.mailId});
      GameActivity.GAME_ACT.showLoading();
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{9003});
   }

   private void processDeleteResult(MailDeleteResponse response) {
      this.deleteRequest = response;
      GameActivity.GAME_ACT.hidenLoading();
      // On success the mail list is fetched again with ReloadCallback holding this window; on
      // failure only the server's message is toasted.
      if(this.deleteRequest.resultCode == 1) {
         MailListLoader loader = new MailListLoader();
         loader.start(new ReloadCallback(this));
      } else {
         MainUi.getInstance().animToast.show(response.resultMessage);
      }

   }

   private void showPlayerInfo() {
      // Opens the sender's profile by senderId from the mail detail; this runs only after a
      // successful 24002 reply.
      PlayerInfoDialog dialog = new PlayerInfoDialog(this, (byte)0, this.mailDetail.senderId);
      this.activity.mGameWindowManager.showWindow(dialog);
   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      // 9003 returns at once because processDeleteResult hides the loading indicator and shows its
      // own toast; 9008 and 24002 fall through to the shared toast below only when resultCode is
      // not 1; any other id is ignored without hiding the indicator.
      switch(command.commandId) {
      case 9003:
         this.processDeleteResult((MailDeleteResponse)command);
         return;
      case 9008:
         this.activity.hidenLoading();
         if(command.resultCode == 1) {
            this.showReward();
            return;
         }
         break;
      case 24002:
         this.claimResult = (TargetPlayerInfo)command;
         GameActivity.GAME_ACT.hidenLoading();
         if(this.claimResult.resultCode == 1) {
            this.showPlayerInfo();
            return;
         }
         break;
      default:
         return;
      }

      MainUi.getInstance().animToast.show(command.resultMessage);
   }

   private void showReward() {
      ArrayList<EquipInfo> rewards = new ArrayList<EquipInfo>();

      // The loop runs attachmentCount times and reads attachments by index, so it expects at least
      // that many entries in the list.
      for(int index = 0; index < this.mailDetail.attachmentCount; ++index) {
         MailAttachment attachment = this.mailDetail.attachments.get(index);
         EquipInfo info = new EquipInfo();
         info.name = attachment.name;
         info.count = attachment.count;
         // Each entry is tagged with type 4 and carries the item id as a string for its icon, so
         // itemId 305 gives the icon id "305".
         info.type = 4;
         info.iconId = String.valueOf(attachment.itemId);
         info.selected = false;
         rewards.add(info);
      }

      (new RewardDialog(this.activity, rewards, (byte)0)).showDialog();
      // After the dialog opens, the middle button turns red, shows S10619 and gets
      // RefreshClickListener2 in place of the listener set in createInnerView; the mail list is
      // then reloaded with a callback that ignores the result.
      this.rewardButton.setBackgroundResource(R.drawable.button_selector_alert_red);
      this.rewardButton.setText(R.string.S10619);
      this.rewardButton.setOnClickListener(new RefreshClickListener2(this));
      (new MailListLoader()).start(new EmptyCallback(this));
   }

   @Override
   public View createInnerView() {
      ViewGroup layout = (ViewGroup)View.inflate(this.activity, R.layout.mail_content_dialog_bottom, (ViewGroup)null);
      Button sendButton = (Button)layout.findViewById(R.id.mail_content_dialog_bottom_button1);
      this.rewardButton = (Button)layout.findViewById(R.id.mail_content_dialog_bottom_button2);
      Button prevButton = (Button)layout.findViewById(R.id.mail_content_dialog_bottom_button3);
      Button forwardButton = (Button)layout.findViewById(R.id.mail_content_dialog_bottom_btn_forward);
      // 0 and 8 are View.VISIBLE and View.GONE. Send and prev show only for mailType 0, while
      // forward is hidden only for mailType 1. For mailType 2, send and prev are gone and forward
      // is visible.
      int visibility = this.mailDetail.mailType == 0?0:8;
      sendButton.setVisibility(visibility);
      prevButton.setVisibility(visibility);
      forwardButton.setVisibility(this.mailDetail.mailType == 1?8:0);
      sendButton.setOnClickListener(new SendClickListener(this));
      byte rewardState = this.mailDetail.rewardState;
      Button targetButton;
      View.OnClickListener listener;
      // Any state other than -1 and 1 turns the middle button into a reward button.
      if(rewardState == -1 || rewardState == 1) {
         // States -1 and 1 keep the button's layout style and give it ReplyClickListener.
         targetButton = this.rewardButton;
         listener = new ReplyClickListener(this);
      } else {
         this.rewardButton.setBackgroundResource(R.drawable.button_selector_alert_yellow);
         this.rewardButton.setText(R.string.get_reward);
         targetButton = this.rewardButton;
         listener = new RequestClickListener(this);
      }

      targetButton.setOnClickListener(listener);
      prevButton.setOnClickListener(new PrevClickListener(this));
      forwardButton.setOnClickListener(new NextClickListener(this));
      return layout;
   }

   /**
    * Feeds the attachment grid from mailDetail.attachments, with one cell per entry.
    */
   public class AttachmentAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         return MailDetailWindow.this.mailDetail.attachments.size();
      }

      @Override
      public Object getItem(int position) {
         // Returns the boxed position rather than the attachment; getView looks up the attachment
         // itself.
         return Integer.valueOf(position);
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         MailDetailWindow.AttachmentAdapter.AttachmentItemHolder holder;
         // A new cell gets a fresh holder that serves as both its tag and its click listener.
         // Recycled cells reuse that holder, so each bind overwrites the data that a later click
         // will use.
         if(convertView == null) {
            holder = new MailDetailWindow.AttachmentAdapter.AttachmentItemHolder();
            convertView = View.inflate(MailDetailWindow.this.activity, R.layout.treasure_item_activity, (ViewGroup)null);
            convertView.setOnClickListener(holder);
            holder.nameView = (TextView)convertView.findViewById(R.id.treasure_item_name);
            holder.icon = (ImageView)convertView.findViewById(R.id.treasure_item_icon);
            holder.countView = (TextView)convertView.findViewById(R.id.treasure_item_count);
            convertView.setTag(holder);
         } else {
            holder = (MailDetailWindow.AttachmentAdapter.AttachmentItemHolder)convertView.getTag();
         }

         MailAttachment attachment = MailDetailWindow.this.mailDetail.attachments.get(position);
         holder.bindItem(attachment.name, attachment.count, attachment.description, attachment.itemId);
         return convertView;
      }

      /**
       * Caches a cell's views and the fields of the last bound item, so onClick can open
       * StockpileUsePanel for that item.
       */
      class AttachmentItemHolder implements View.OnClickListener {
         public ImageView icon;
         public String itemExtra;
         public String itemName;
         public int itemId;
         public int itemCount;
         public TextView nameView;
         public TextView countView;

         public AttachmentItemHolder() {
         }

         @Override
         public void onClick(View view) {
            SoundPlayer.play((byte)0);
            StockpileUsePanel panel = new StockpileUsePanel(MailDetailWindow.this.activity, MailDetailWindow.this, this.itemName, this.itemCount, this.itemId, this.itemExtra);
            MailDetailWindow.this.frame.showWindow(panel);
         }

         public void bindItem(String name, int count, String extra, int id) {
            this.itemId = id;
            ImageLoader.displayById(id, ImageCategory.cimelia, this.icon);
            this.itemName = name;
            this.nameView.setText(name);
            this.itemCount = count;
            // The count is prefixed with x, so a count of 5 shows as "x5".
            this.countView.setText("x" + count);
            this.itemExtra = extra;
         }
      }
   }
}

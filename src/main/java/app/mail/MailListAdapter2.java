/*
 * Backs a list of mails of type 2, read from the page data held by the owning MailTabWindow, and
 * tracks which mail ids are selected while select mode is on. Rows are bound in getView, and taps
 * go to MailRowClickListener, which either toggles a row's selection through the static helpers or
 * opens the mail. Opening a mail marks it read locally and sends a 9002 request with this adapter
 * as listener. A successful reply is stored on the owner and shown in a MailDetailWindow.
 * notifyDataSetChanged re-reads the item list each time, so the adapter follows page data the
 * owner replaces.
 */
package app.mail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailDetailResponse;
import app.command.mail.MailItem;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.util.UiHelper;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class MailListAdapter2 extends BaseAdapter implements MailMarker, CommandListener {
   public final MailTabWindow owner;
   public final byte mailType;
   /**
    * Ids stay unique because addSelectedId skips ones already present; getSelectedIds returns this
    * list itself, so callers share it.
    */
   public final ArrayList<Long> selectedIds = new ArrayList<Long>();
   /**
    * Re-read from the owner's page data on every notifyDataSetChanged, since the list stored there
    * can be replaced.
    */
   public ArrayList<MailItem> mails;
   public boolean selectMode = false;

   public MailListAdapter2(MailTabWindow owner) {
      this.owner = owner;
      this.mailType = (byte)2;
      this.mails = owner.mailListData.pageInfos.get(this.mailType).items;
   }

   // Accessors used by the row click listener.
   public static void selectMail(MailListAdapter2 adapter, long mailId) {
      adapter.addSelectedId(mailId);
   }

   public static boolean inSelectMode(MailListAdapter2 adapter) {
      return adapter.selectMode;
   }

   public static void deselectMail(MailListAdapter2 adapter, long mailId) {
      adapter.removeSelectedId(mailId);
   }

   public static void openMail(MailListAdapter2 adapter, long mailId) {
      adapter.requestClaim(mailId);
   }

   public final void addSelectedId(long mailId) {
      if(!this.selectedIds.contains(Long.valueOf(mailId))) {
         this.selectedIds.add(Long.valueOf(mailId));
      }

   }

   public void setSelectMode(boolean enabled) {
      this.selectMode = enabled;
      // Leaving select mode clears every selection first, so re-entering it starts with no boxes
      // checked.
      if(!enabled) {
         this.selectAll(false);
      }

      this.notifyDataSetChanged();
   }

   public boolean isSelectMode() {
      return this.selectMode;
   }

   public ArrayList<Long> getSelectedIds() {
      return this.selectedIds;
   }

   public final void removeSelectedId(long mailId) {
      if(this.selectedIds.contains(Long.valueOf(mailId))) {
         // Passing a Long selects remove(Object), so the id is removed by value and is not taken
         // as a list index.
         this.selectedIds.remove(Long.valueOf(mailId));
      }

   }

   public void selectAll(boolean select) {
      if(select) {
         // Adds the id of each mail on the current page of this type; ids already selected are
         // skipped, so repeated calls do not duplicate them.
         for(int index = 0; index < this.owner.mailListData.pageInfos.get(this.mailType).items.size(); ++index) {
            this.addSelectedId(this.owner.mailListData.pageInfos.get(Byte.valueOf(this.mailType)).items.get(index).mailId);
         }
      } else {
         this.selectedIds.clear();
      }

      this.notifyDataSetChanged();
   }

   public void clearSelection() {
      this.selectedIds.clear();
      this.selectMode = false;
      this.notifyDataSetChanged();
   }

   public final void requestClaim(long mailId) {
      // The mail is flagged read locally before the request is sent, whatever the reply turns out
      // to be; findMail is expected to find the id on this page.
      this.owner.mailListData.pageInfos.get(this.mailType).findMail(mailId).read = 1;
      this.owner.mailDetail.setRequest(this.mailType, mailId);
      Logger.info("prot9001 mailType======", "" + this.mailType);
      GameActivity.GAME_ACT.showLoading();
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{9002});
   }

   @Override
   public int getCount() {
      return this.mails.size();
   }

   @Override
   public Object getItem(int position) {
      return this.mails.get(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      MailListAdapter2.MailRowHolder holder;
      if(convertView == null) {
         convertView = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.mail_normal_item, (ViewGroup)null);
         holder = new MailListAdapter2.MailRowHolder();
         int[] textIds = new int[]{R.id.mail_item_theme, R.id.mail_item_name, R.id.mail_item_date};
         holder.textViews = new TextView[textIds.length];

         for(int index = 0; index < textIds.length; ++index) {
            TextView textView = (TextView)convertView.findViewById(textIds[index]);
            holder.textViews[index] = textView;
         }

         holder.checkBox = (CheckBox)convertView.findViewById(R.id.mail_action_select);
         convertView.setOnClickListener(new MailRowClickListener(this, holder));
         convertView.setTag(holder);
      } else {
         holder = (MailListAdapter2.MailRowHolder)convertView.getTag();
      }

      // Rows past the end of the list keep their old texts and id; only their checkbox visibility
      // and background are refreshed.
      if(position < this.mails.size()) {
         MailItem mail = this.mails.get(position);
         Long mailId = mail.mailId;
         // The box mirrors selectedIds rather than the view's own state, so recycled rows show the
         // correct check.
         holder.checkBox.setChecked(this.selectedIds.contains(mailId));
         String date = UiHelper.formatDateUtc(mail.sendTime);
         holder.textViews[0].setText(mail.subject);
         holder.textViews[2].setText(date);
         holder.textViews[1].setText(mail.sender);
         holder.mailId = mail.mailId;
      }

      holder.checkBox.setVisibility(this.selectMode?0:8);
      // Backgrounds alternate by position: even rows use the light selector and odd rows the dark
      // one, so position 3 is dark.
      convertView.setBackgroundResource(position % 2 == 0?R.drawable.bg_selector_list_item:R.drawable.bg_selector_list_item_dark);
      return convertView;
   }

   private void processMailDetail(BaseCommand command) {
      // The reply replaces the owner's mailDetail before its result is checked, so the owner holds
      // it even on failure.
      this.owner.mailDetail = (MailDetailResponse)command;
      if(this.owner.mailDetail.resultCode == 1) {
         MailDetailWindow detailWindow = new MailDetailWindow(this.owner);
         GameActivity.GAME_ACT.hidenLoading();
         GameActivity.GAME_ACT.mGameWindowManager.showWindow(detailWindow);
      } else {
         MainUi.getInstance().animToast.show(command.resultMessage);
      }

      GameActivity.GAME_ACT.hidenLoading();
   }

   @Override
   public void notifyDataSetChanged() {
      this.mails = this.owner.mailListData.pageInfos.get(this.mailType).items;
      super.notifyDataSetChanged();
   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      switch(command.commandId) {
      case 9002:
         this.processMailDetail(command);
      default:
      }
   }

   class MailRowHolder {
      public TextView[] textViews;
      public CheckBox checkBox;
      /**
       * Stays -1 until the holder is first bound to a mail in getView.
       */
      public long mailId = -1L;
   }
}

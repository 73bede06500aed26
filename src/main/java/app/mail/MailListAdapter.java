/*
 * Feeds one page of type 1 mails into a list and keeps the selection made in edit mode. getView
 * builds each row with a click listener that reads the row's holder at click time, so selecting
 * and opening always use the mail last bound to that row. The mails are read from the shared
 * MailTabWindow, and notifyDataSetChanged re-reads them because a list response replaces that data
 * object. Opening a mail sends request 9002 with this adapter as listener, and onCmmandFinished
 * opens the detail window.
 */
package app.mail;

import static com.belleria.war2victory.activity.GameActivity.GAME_ACT;

import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailDetailResponse;
import app.command.mail.MailItem;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.util.UiHelper;

public class MailListAdapter extends BaseAdapter implements MailMarker,
		CommandListener {
	public final MailTabWindow mailState;

	/**
	 * Ids in the order they were selected; addSelected and removeSelected keep each id at most
	 * once.
	 */
	public final ArrayList<Long> selectedIds = new ArrayList<Long>();
	public LongSparseArray<Byte> selectedTypes = new LongSparseArray<Byte>();

	public final byte mailType;
	public ArrayList<MailItem> mails;
	public boolean editMode = false;

	public MailListAdapter(MailTabWindow mailState) {
		this.mailState = mailState;
		mailType = 1;
		// Initial list only; notifyDataSetChanged reads it again, since the page data object can
		// be swapped by a new response.
		this.mails = mailState.mailListData.pageInfos.get(mailType).items;
	}

	public final void removeSelected(long id) {
		if (selectedIds.contains(id)) {
			// id is a long, which cannot narrow to int, so this call resolves to remove(Object)
			// and removes by value, not by index.
			selectedIds.remove(id);
			selectedTypes.remove(id);
		}
	}

	public final void addSelected(long id, byte type) {
		if (!selectedIds.contains(id)) {
			selectedIds.add(id);
			selectedTypes.put(id, type);
		}
	}

	public void setEditMode(boolean isEdit) {
		editMode = isEdit;
		if (!isEdit)
			setAllSelected(false);
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public ArrayList<Long> getSelected() {
		return selectedIds;
	}

	// 点击条目 状态由未读变为已读
	public final void requestMail(long id) {

		// Marks the mail read locally before the detail request is sent.
		mailState.mailListData.pageInfos.get(mailType).findMail(id).read = 1;

		// Records which mail the 9002 request is for; the matching hidenLoading call is in
		// onCmmandFinished.
		mailState.mailDetail.setRequest(mailType, id);
		Logger.debug("prot9001 mailType======", mailType + "");
		GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 9002 });
	}

	public void setAllSelected(boolean selected) {
		if (selected) {
			// Adds every mail on the current page with its own type; addSelected skips ids already
			// selected.
			for (int i = 0; i < mailState.mailListData.pageInfos
					.get(mailType).items.size(); i++) {
				addSelected(
						mailState.mailListData.pageInfos
								.get(mailType).items.get(i).mailId,
						mailState.mailListData.pageInfos
								.get(mailType).items.get(i).mailType);
			}
		} else {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectedIds.clear();
		editMode = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when none is recycled; its holder and listener are bound once and
		// reused for every position this view later shows.
		if (convertView == null) {
			convertView = LayoutInflater.from(GAME_ACT).inflate(
					R.layout.mail_normal_item, null);

			holder = new ViewHolder();
			final int[] textViewIds = { R.id.mail_item_theme,
					R.id.mail_item_name, R.id.mail_item_date };
			holder.textViews = new TextView[textViewIds.length];
			for (int i = 0; i < textViewIds.length; i++)
				holder.textViews[i] = (TextView) convertView
						.findViewById(textViewIds[i]);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.mail_action_select);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.mail_list_get);

			convertView.setOnClickListener(new MailAdapterItemClickListener(
					this, holder));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If the position is past the end, the row keeps its old content and only the check box
		// visibility and background are reset below.
		if (position < mails.size()) {
			final MailItem mail = mails.get(position);

			// Mails with status 1 and a nonzero type are drawn all in gray; otherwise the subject
			// is white and the sender and date are yellow.
			if (mail.status == 1 && mail.mailType != 0) {
				for (int i = 0, count = holder.textViews.length; i < count; i++)
					holder.textViews[i].setTextColor(GAME_ACT.getResources()
							.getColor(R.color.gray));
			} else {
				holder.textViews[0].setTextColor(GAME_ACT.getResources()
						.getColor(R.color.white));
				holder.textViews[1].setTextColor(GAME_ACT.getResources()
						.getColor(R.color.window_content_system_yellow));
				holder.textViews[2].setTextColor(GAME_ACT.getResources()
						.getColor(R.color.window_content_system_yellow));
			}

			if (mail.mailType == 0)
				holder.statusIcon.setVisibility(View.VISIBLE);
			else
				holder.statusIcon.setVisibility(View.INVISIBLE);

			Long mailId = mail.mailId;
			// Restores the check state from the selection list, because a recycled row may still
			// show another mail's check.
			holder.checkBox.setChecked(selectedIds.contains(mailId));

			String timeString = UiHelper.formatDateUtc(mail.sendTime);

			holder.textViews[0].setText(mail.subject);
			holder.textViews[2].setText(timeString);
			holder.textViews[1].setText(mail.sender);

			// Stored for the click listener, which reads these at click time.
			holder.mailId = mail.mailId;
			holder.mailType = mail.mailType;
		}

		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Alternates backgrounds by parity: position 0 gets the light selector, 1 the dark one, 2
		// the light one again.
		convertView
				.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
						: R.drawable.bg_selector_list_item_dark);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-reads the list before redrawing so getCount and getView use the page from the latest
		// response.
		mails = mailState.mailListData.pageInfos.get(mailType).items;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView[] textViews;
		public CheckBox checkBox;

		public long mailId = -1;
		public byte mailType;
		public ImageView statusIcon;

		public ViewHolder() {
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 9002:
			mailState.mailDetail = (MailDetailResponse) cmd;
			// On success shows a detail window built from the stored response; on failure shows
			// the server message. Loading is hidden in both cases.
			if (mailState.mailDetail.resultCode == 1) {
				MailDetailWindow mailDetailWindow = new MailDetailWindow(mailState);
				GAME_ACT.hidenLoading();
				GAME_ACT.mGameWindowManager.showWindow(mailDetailWindow);
			} else {
				MainUi.getInstance().animToast.show(cmd.resultMessage);
			}
			GAME_ACT.hidenLoading();
			break;
		}
	}

	public static boolean isEditing(MailListAdapter mailListAdapter) {
		return mailListAdapter.editMode;
	}

	public static void readMailOf(MailListAdapter mailListAdapter, long mailId) {
		mailListAdapter.requestMail(mailId);
	}

	public static void selectMailOf(MailListAdapter mailListAdapter,
			long mailId, byte mailType) {
		mailListAdapter.addSelected(mailId, mailType);
	}

	public static void deselectMailOf(MailListAdapter mailListAdapter,
			long mailId) {
		mailListAdapter.removeSelected(mailId);
	}
}

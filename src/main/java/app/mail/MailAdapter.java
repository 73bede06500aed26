/*
 * Lists the mails of type 0 from the owning MailTabWindow and tracks which of them are selected in
 * edit mode. getView binds each MailItem to a recycled row and colours it by its read and status
 * values, and each row's clicks go to a MailListItemClickListener built with that row's holder.
 * MailWindow hands selectedIds to the delete dialog. readMail sends detail command 9002, and
 * onCmmandFinished stores the reply in the tab window and opens a MailDetailWindow on success.
 */
package app.mail;

import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class MailAdapter extends BaseAdapter implements MailMarker,
		CommandListener {

	public final MailTabWindow window;

	public boolean editMode = false;
	public final ArrayList<Long> selectedIds = new ArrayList<Long>();
	/**
	 * Maps each selected mail id to the status byte it was selected with; selectMail fills it
	 * together with selectedIds.
	 */
	public LongSparseArray<Byte> selectedTypes = new LongSparseArray<Byte>();

	public final void selectMail(final long mailId, final byte mailStaus) {
		if (!selectedIds.contains(mailId)) {
			selectedIds.add(mailId);
			selectedTypes.put(mailId, mailStaus);
		}
	}

	public final void deselectMail(final long mailId) {
		if (selectedIds.contains(mailId)) {
			// mailId is boxed to Long here, so ArrayList.remove(Object) removes the matching
			// element instead of treating the id as an index.
			selectedIds.remove(mailId);
			selectedTypes.remove(mailId);
		}
	}

	public static void selectMailOf(final MailAdapter adapter, final long mailId, final byte mailType) {
		adapter.selectMail(mailId, mailType);
	}

	public static void deselectMailOf(final MailAdapter adapter, final long mailId) {
		adapter.deselectMail(mailId);
	}

	public static boolean isEditModeOf(final MailAdapter adapter) {
		return adapter.editMode;
	}

	public static void readMailOf(final MailAdapter adapter, final long mailId) {
		adapter.readMail(mailId);
	}

	/**
	 * Leaving edit mode also empties the selection, so a caller that needs the ids must copy them
	 * before calling this.
	 */
	public void setEditMode(boolean editable) {
		editMode = editable;
		if (!editable) {
			setAllSelected(false);
		}
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public ArrayList<Long> getSelectedIds() {
		return selectedIds;
	}

	/**
	 * This value is 0 and is the key for every page lookup and for the detail request.
	 */
	public final byte mailType;
	public ArrayList<MailItem> mails;

	public MailAdapter(final MailTabWindow mw) {
		window = mw;
		mailType = 0;
		// mails only refers to the page's item list; notifyDataSetChanged reads it again, so a
		// replaced mailListData shows up.
		mails = window.mailListData.pageInfos.get(mailType).items;
	}

	public final void readMail(final long mailId) {
		// The mail is marked read locally before the server replies, so the next redraw greys the
		// row if its status is also non-zero.
		window.mailListData.pageInfos.get(mailType).findMail(mailId).read = 1;
		window.mailDetail.setRequest(mailType, mailId);
		Logger.debug((new StringBuilder()).append("prot").append(9001)
						.append(" mailType").append("======").toString(),
						(new StringBuilder()).append("").append(mailType)
								.toString());
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 9002 });
	}

	/**
	 * 选中全部或者解选
	 */
	public void setAllSelected(boolean selected) {
		if (selected) {
			// Select-all walks only the current page's items, and selectMail skips ids that are
			// already selected.
			for (int i = 0; i < window.mailListData.pageInfos
					.get(mailType).items.size(); ++i) {
				selectMail(
						window.mailListData.pageInfos
								.get(mailType).items
								.get(i).mailId,
						window.mailListData.pageInfos
								.get(mailType).items
								.get(i).status);
			}
		} else {// else we clear all selected
			selectedIds.clear();
		}

		notifyDataSetChanged();
	}

	/**
	 * 取消編輯狀態,清空選中item
	 */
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
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(GameActivity.GAME_ACT).inflate(
					R.layout.mail_normal_item, null);
			holder = new ViewHolder();

			final int[] ids = { R.id.mail_item_theme, R.id.mail_item_name,
					R.id.mail_item_date };

			holder.texts = new TextView[ids.length];

			for (int n = 0; n < ids.length; ++n) {
				holder.texts[n] = (TextView) convertView.findViewById(ids[n]);
			}

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.mail_action_select);
			holder.attachmentIcon = (ImageView) convertView
					.findViewById(R.id.mail_list_get);
			convertView
					.setOnClickListener(new MailListItemClickListener(this, holder));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This guard skips binding when the position is past the current list, and the recycled
		// row keeps its old content.
		if (position < mails.size()) {
			final MailItem mailItem = mails.get(position);

			// A row is greyed only when read is 1 and status is non-zero; read 1 with status 0
			// keeps a white subject and a yellow sender and date.
			boolean isAllDataRead = false;
			if (mailItem.read == 1) {
				if (mailItem.status != 0) {
					isAllDataRead = true;
				}
			}
			if (isAllDataRead) {
				int size = holder.texts.length;
				for (int i = 0; i < size; i++) {
					holder.texts[i].setTextColor(GameActivity.GAME_ACT
							.getResources().getColor(R.color.gray));
				}
			} else {
				holder.texts[0].setTextColor(GameActivity.GAME_ACT
						.getResources().getColor(R.color.white));
				holder.texts[1].setTextColor(GameActivity.GAME_ACT
						.getResources().getColor(
								R.color.window_content_system_yellow));
				holder.texts[2].setTextColor(GameActivity.GAME_ACT
						.getResources().getColor(
								R.color.window_content_system_yellow));
			}
			// Status 0 shows the attachment icon; INVISIBLE keeps the icon's space in the row
			// layout.
			if (mailItem.status == 0) {
				holder.attachmentIcon.setVisibility(View.VISIBLE);
			} else {
				holder.attachmentIcon.setVisibility(View.INVISIBLE);
			}

			final Long mailId = mailItem.mailId;
			final boolean selected = selectedIds.contains(mailId);
			holder.checkBox.setChecked(selected);
			final String dateString = UiHelper.formatDateUtc(mailItem.sendTime);

			holder.texts[0].setText(mailItem.subject);
			// 更新几个UI
			holder.texts[2].setText(dateString);
			holder.texts[1].setText(mailItem.sender);

			// The holder records the bound mail, so the click listener created with this holder
			// acts on the row's current mail after the row is recycled.
			holder.mailId = mailItem.mailId;
			holder.mailStatus = mailItem.status;
		}

		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// Rows alternate backgrounds by position parity: position 4 gets the light selector and
		// position 5 the dark one.
		int ii = 0;
		if (!(position % 2 == 0)) {
			ii = 1;
		}

		if (ii == 0) {
			convertView.setBackgroundResource(R.drawable.bg_selector_list_item);
		} else {
			convertView
					.setBackgroundResource(R.drawable.bg_selector_list_item_dark);
		}

		return convertView;
	}

	/**
	 * texts holds the subject, sender and date views at indexes 0, 1 and 2, in the order of the
	 * ids array in getView.
	 */
	class ViewHolder {
		public TextView[] texts;
		public CheckBox checkBox;
		public ImageView attachmentIcon;
		/**
		 * 抓自己的MailItem处理点击事件
		 */
		public long mailId = -1;
		public byte mailStatus;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list is fetched again before the redraw because MailWindow replaces mailListData
		// with each 9001 response.
		mails = window.mailListData.pageInfos
				.get(mailType).items;
		super.notifyDataSetChanged();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 9002) {

					// The reply replaces the tab window's mailDetail before the detail window is
					// built from that tab window; the loading indicator is hidden on both
					// outcomes.
					window.mailDetail = (MailDetailResponse) cmd;
					if (window.mailDetail.resultCode == 1) {

							final MailDetailWindow detailWnd = new MailDetailWindow(
									window);

							GameActivity.GAME_ACT.hidenLoading();
							GameActivity.GAME_ACT.mGameWindowManager
									.showWindow(detailWnd);

					} else {
						MainUi.getInstance().animToast.show(cmd.resultMessage);
					}

					GameActivity.GAME_ACT.hidenLoading();


		}
	}
}

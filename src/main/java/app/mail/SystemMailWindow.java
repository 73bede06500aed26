/*
 * Shows the mail list for mail type 1 as a pull-to-refresh list with a paged bottom bar and edit,
 * select-all, delete and finish buttons. It keeps its state in the shared MailTabWindow: the list
 * data and page info, the opened detail, and the claiming flag. A pull asks for the next or
 * previous page: loadPage sets the page, marks claiming and sends command 9001. onCmmandFinished
 * then stores the reply, refreshes and clears the flag. updateUI sets the visible buttons from the
 * adapter's edit mode and the allowed pull directions from the page info.
 */
package app.mail;

import static com.belleria.war2victory.activity.GameActivity.GAME_ACT;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailDetailResponse;
import app.command.mail.MailListResponse;
import app.command.mail.MailPageInfo;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.util.Logger;
import app.ui.window.BaseWindow;

public class SystemMailWindow extends BaseWindow implements MailMarker,
		CommandListener, MailEditable,
		OnRefreshListener2<ListView> {
	public PullListView pullList;
	public PageBottomBar pageContainer;
	public BaseAdapter listAdapter;

	public Button sendButton;
	public Button editButton;
	public Button selectAllButton;
	public Button deleteButton;
	public Button finishButton;

	/**
	 * One listener is shared by the edit, select-all, delete and finish buttons; sendButton gets
	 * no listener and stays hidden in both modes.
	 */
	public View.OnClickListener bottomClickListener = new MailBottomClickListener(
			this);
	public final MailTabWindow mailState;

	public SystemMailWindow(MailTabWindow mailState) {
		super(GAME_ACT, null);
		this.mailState = mailState;
		setTitleResource(R.string.S10045);
		initUI();
	}

	public final void initUI() {
		// The list must be built first, because initBottomBar ends with updateUI, which reads
		// listAdapter and pullList.
		initList();
		initBottomBar();
	}

	public final void initBottomBar() {
		pageContainer = new PageBottomBar(activity);

		View bottomViews = View.inflate(activity, R.layout.mail_bottom_layout,
				null);
		sendButton = (Button) bottomViews.findViewById(R.id.mail_send_button);
		editButton = (Button) bottomViews.findViewById(R.id.mail_edit_button);
		selectAllButton = (Button) bottomViews
				.findViewById(R.id.mail_select_all_button);
		deleteButton = (Button) bottomViews.findViewById(R.id.mail_delete_button);
		finishButton = (Button) bottomViews.findViewById(R.id.mail_finish_button);

		editButton.setOnClickListener(bottomClickListener);
		selectAllButton.setOnClickListener(bottomClickListener);
		deleteButton.setOnClickListener(bottomClickListener);
		finishButton.setOnClickListener(bottomClickListener);
		pageContainer.setOnPageChangeListener(new PageRequestListener(this));

		editButton.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		finishButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);

		pageContainer.setContentView(bottomViews);

		// This needs page info for type 1 in mailState.mailListData at construction; otherwise
		// updateUI cannot read a page count.
		updateUI();
	}

	public final void initList() {
		pullList = new PullListView();
		pullList.setEmptyTextRes(R.string.S11555);
		pullList.setDividerHeight(0);
		pullList.setOnRefreshListener(this);

		listAdapter = new MailListAdapter(mailState);
		pullList.setAdapter(listAdapter);
		pullList.updateEmptyState();
	}

	@Override
	public void onShow() {
		Logger.debug("SystemMaiGameWindow", "SystemMaiGameWindow: onActive");
		// The static type is set before refreshing because loadPage reads it to choose which page
		// info to advance.
		MailTabWindow.currentMailType = 1;
		refreshList();
		updateUI();
	}

	@Override
	public void onHide() {
		// Nothing to do.
	}

	@Override
	public void onClose() {
		// Nothing to do.
	}

	@Override
	public void onSwitchOut() {
		// Nothing to do.
	}

	@Override
	public View createInnerView() {
		return pageContainer.getRootView();
	}

	@Override
	public View createContentView() {
		return pullList.getRootView();
	}

	@Override
	public void onRefresh() {
	}

	public void refreshList() {
		Logger.debug("SystemMaiGameWindow", "SystemMaiGameWindow: resetUI");
		// The adapter is notified before the list jumps to the top and recomputes its empty text,
		// so both act on the current data.
		listAdapter.notifyDataSetChanged();
		pullList.setSelection(0);
		pullList.refresh();
		pullList.updateEmptyState();
	}

	public void enterEditMode() {
		if (listAdapter instanceof MailListAdapter)
			((MailListAdapter) listAdapter).setEditMode(true);

		updateUI();
	}

	public void selectAll() {
		((MailListAdapter) listAdapter).setAllSelected(true);
	}

	public void cancelEdit() {
		((MailListAdapter) listAdapter).clearSelection();
		updateUI();
	}

	public void confirmDelete() {
		// An empty selection only shows a toast; otherwise a confirm dialog gets this window as
		// its target.
		if (getSelectedIds().size() == 0) {
			String txtTip = activity
					.getString(R.string.mail_delete_dialog_warn_no_data);
			MainUi.getInstance().animToast.show(txtTip);
		} else {
			AlertManager
					.show(activity, new ConfirmDeleteDialog(activity, this));
		}
	}

	@Override
	public ArrayList<Long> getSelectedIds() {
		return ((MailListAdapter) listAdapter).getSelected();
	}

	@Override
	public byte getMailType() {
		return 1;
	}

	public void updateUI() {
		if (listAdapter instanceof MailListAdapter) {
			if (!((MailListAdapter) listAdapter).isEditMode()) {
				sendButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				selectAllButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				finishButton.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
				selectAllButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				finishButton.setVisibility(View.VISIBLE);
			}
		}

		// Pull directions follow the position: 1 page gives manual refresh only; page 1 of 3
		// allows pull-up (next); page 3 of 3 allows pull-down (previous); page 2 of 3 allows both.
		MailPageInfo displayInfo = mailState.mailListData.pageInfos
				.get((byte) 1);

		if (displayInfo.pageCount == 1)
			pullList.setMode(Mode.MANUAL_REFRESH_ONLY);
		else if (displayInfo.currentPage == 1
				&& displayInfo.pageCount > displayInfo.currentPage)
			pullList.setMode(Mode.PULL_FROM_END);
		else if (displayInfo.pageCount == displayInfo.currentPage
				&& displayInfo.pageCount > 1)
			pullList.setMode(Mode.PULL_FROM_START);
		else
			pullList.setMode(Mode.BOTH);

		// The bottom bar is given the same page numbers so it matches the list's mode.
		pageContainer.setCurrentPage(displayInfo.currentPage);
		pageContainer.setPageCount(displayInfo.pageCount);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> lisView) {
		loadPage(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
		loadPage(true);

	}

	/**
	 * A pull-up (isNext true) from page 2 requests page 3, and a pull-down requests page 1. No
	 * range check is made here; the modes set in updateUI stop pulls past the first or last page.
	 */
	public final void loadPage(boolean isNext) {

		// claiming stays true until the 9001 reply is handled in onCmmandFinished.
		mailState.claiming = true;

		GAME_ACT.showLoading();

		byte mailType = MailTabWindow.currentMailType;
		int page;
		if (isNext)
			page = mailState.mailListData.pageInfos.get(mailType).currentPage + 1;
		else
			page = mailState.mailListData.pageInfos.get(mailType).currentPage - 1;

		mailState.mailListData.setPage(mailType, page);
		// The reply comes back through onCmmandFinished, since this window is passed as the
		// listener.
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 9001 });
	}

	@Override
	public void setEditMode(boolean isEdit) {
		((MailListAdapter) listAdapter).setEditMode(isEdit);
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 9001:
			// The reply replaces the list data before resultCode is checked, so a failed reply
			// also becomes the current data. The refresh spinner and loading overlay are cleared
			// on either outcome.
			mailState.mailListData = (MailListResponse) cmd;
			if (cmd.resultCode == 1) {
				mailState.onRefresh();
				// 配置页码状态
				pageContainer.showDisplayMode();
			} else
				MainUi.getInstance().animToast.show(cmd.resultMessage);

			pullList.completeRefresh();

			GAME_ACT.hidenLoading();
			mailState.claiming = false;
			break;
		case 9002:
			// A 9002 reply with resultCode 1 opens a detail window over the shared state; any
			// other code only shows its message.
			mailState.mailDetail = (MailDetailResponse) cmd;
			if (mailState.mailDetail.resultCode == 1) {
				MailDetailWindow mailDetailWindow = new MailDetailWindow(mailState);
				activity.mGameWindowManager.showWindow(mailDetailWindow);
			} else {
				MainUi.getInstance().animToast.show(cmd.resultMessage);
			}
			GAME_ACT.hidenLoading();
			break;
		}
	}

	/**
	 * These static accessors return fields that are already public, by passing the window in as an
	 * argument.
	 */
	public static MailTabWindow getMailState(SystemMailWindow systemMailWindow) {
		return systemMailWindow.mailState;
	}

	public static Button getEditButton(SystemMailWindow systemMailWindow) {
		return systemMailWindow.editButton;
	}

	public static Button getSelectAllButton(SystemMailWindow systemMailWindow) {
		return systemMailWindow.selectAllButton;
	}

	public static Button getDeleteButton(SystemMailWindow systemMailWindow) {
		return systemMailWindow.deleteButton;
	}

	public static Button getFinishButton(SystemMailWindow systemMailWindow) {
		return systemMailWindow.finishButton;
	}

}

/*
 * Shows the mails of type 0 as a pull-to-refresh list, with a bottom bar for paging and editing. A
 * MailAdapter over the shared MailTabWindow data backs the list; button clicks go through
 * MailButtonListener and page picks through MailPageListener. Pulls and page picks set a page and
 * send command 9001. onCmmandFinished stores the response in the tab window, refreshes it and
 * clears the claiming flag. Deletes go through ConfirmDeleteDialog, which reads the selection and
 * the mail type through the MailEditable methods.
 */
package app.mail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailListResponse;
import app.command.mail.MailPageInfo;
import alert.AlertManager;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

import java.util.ArrayList;

public class MailWindow extends BaseWindow implements MailMarker, MailEditable,
		CommandListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	public MailTabWindow mailData;

	public Button sendButton;
	public Button editButton;
	/**
	 * Holds the select-all button from the bottom layout; getSelectAllButton returns it.
	 */
	public Button bottomBar;
	public Button deleteButton;
	public Button finishButton;

	public PullListView pullList;
	public PageBottomBar bottomLayout;

	public BaseAdapter adapter;

	/**
	 * Set in the constructor before initViews runs, because initBottomBar attaches it to the
	 * buttons.
	 */
	public View.OnClickListener buttonListener;

	public MailWindow(MailTabWindow mailWindow) {
		super(GameActivity.GAME_ACT, null);
		this.buttonListener = new MailButtonListener(this);
		this.mailData = mailWindow;
		setTitleResource(R.string.S10044);
		initViews();
	}

	public static Button getEditButton(MailWindow mailWindow) {
		return mailWindow.editButton;
	}

	public static Button getSelectAllButton(MailWindow mailWindow) {
		return mailWindow.bottomBar;
	}

	public static Button getDeleteButton(MailWindow mailWindow) {
		return mailWindow.deleteButton;
	}

	public static Button getFinishButton(MailWindow mailWindow) {
		return mailWindow.finishButton;
	}

	public final void initListView() {
		pullList = new PullListView();
		pullList.setEmptyTextRes(R.string.S11555);
		pullList.setDividerHeight(0);
		pullList.setOnRefreshListener(this);
		pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new MailAdapter(mailData);
		pullList.setAdapter(adapter);
		pullList.updateEmptyState();
	}

	public final void initViews() {
		// The list must be built first because refreshButtons, called at the end of initBottomBar,
		// sets the list's pull mode.
		initListView();

		initBottomBar();
	}

	public final void initBottomBar() {
		bottomLayout = new PageBottomBar(activity);
		ViewGroup group = null;
		LayoutInflater inflater = LayoutInflater.from(GameActivity.GAME_ACT);

		group = (ViewGroup) inflater
				.inflate(R.layout.mail_bottom_layout, null);

		sendButton = (Button) group.findViewById(R.id.mail_send_button);
		editButton = (Button) group.findViewById(R.id.mail_edit_button);
		bottomBar = (Button) group.findViewById(R.id.mail_select_all_button);
		deleteButton = (Button) group.findViewById(R.id.mail_delete_button);
		finishButton = (Button) group.findViewById(R.id.mail_finish_button);

		editButton.setOnClickListener(buttonListener);
		bottomBar.setOnClickListener(buttonListener);
		deleteButton.setOnClickListener(buttonListener);
		finishButton.setOnClickListener(buttonListener);
		bottomLayout.setOnPageChangeListener(new MailPageListener(this));

		// The window starts in browse mode: only the edit button is visible, and the send button
		// stays hidden.
		editButton.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		finishButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);

		bottomLayout.setContentView(group);

		refreshButtons();
	}

	public void resetUi() {
		Logger.debug("InboxGameWindow", "InboxGameWindow: resetUI");

		pullList.setSelection(0);
		pullList.refresh();
		pullList.completeRefresh();
		pullList.updateEmptyState();
	}

	public void refreshButtons() {
		// In edit mode the edit button is hidden and select-all, delete and finish are shown;
		// outside edit mode it is the reverse.
		if (adapter instanceof MailAdapter) {
			if (!((MailAdapter) adapter).isEditMode()) {
				editButton.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				finishButton.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				finishButton.setVisibility(View.VISIBLE);
			}
		}

		// The pull mode comes from page 0: a single page allows only manual refresh, the first of
		// several pages pulls from the end, the last pulls from the start, and a middle page
		// allows both, so page 3 of 5 gives BOTH.
		PullToRefreshBase.Mode mode;

		MailPageInfo pageData = mailData.mailListData.pageInfos
				.get((byte) 0);

		if (pageData.pageCount == 1) {
			mode = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY;
		} else if (pageData.currentPage == 1
				&& pageData.pageCount > pageData.currentPage) {
			mode = PullToRefreshBase.Mode.PULL_FROM_END;
		} else if (pageData.pageCount == pageData.currentPage
				&& pageData.pageCount > 1) {
			mode = PullToRefreshBase.Mode.PULL_FROM_START;
		} else {
			mode = PullToRefreshBase.Mode.BOTH;
		}

		pullList.setMode(mode);

		bottomLayout.setCurrentPage(pageData.currentPage);
		bottomLayout.setPageCount(pageData.pageCount);
	}

	@Override
	public void setEditMode(boolean editable) {
		((MailAdapter) adapter).setEditMode(editable);
	}

	@Override
	public ArrayList<Long> getSelectedIds() {
		return ((MailAdapter) adapter).getSelectedIds();
	}

	@Override
	public byte getMailType() {
		// This is always 0, which DeleteResultCallback maps to tab index 0 and ConfirmDeleteDialog
		// sends with the delete request.
		return 0;
	}

	public void enterEditMode() {
		if (adapter instanceof MailAdapter) {
			((MailAdapter) adapter).setEditMode(true);
		}
		refreshButtons();
	}

	public void exitEditMode() {
		((MailAdapter) adapter).clearSelection();
		refreshButtons();
	}

	public void confirmDelete() {
		final ArrayList<Long> mailIds = getSelectedIds();

		// With nothing selected, a toast is shown and no dialog opens, so from here a delete
		// request never carries zero ids.
		if (mailIds.size() == 0) {
			final String text = activity
					.getString(R.string.mail_delete_dialog_warn_no_data);

			MainUi.getInstance().animToast.show(text);
		} else {
			AlertManager.show(activity, (new ConfirmDeleteDialog(activity,
					this)));
		}
	}

	public void selectAll() {
		((MailAdapter) adapter).setAllSelected(true);
	}

	@Override
	public View createContentView() {
		return pullList.getRootView();
	}

	@Override
	public View createInnerView() {
		return bottomLayout.getRootView();
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
		Logger.debug("InboxGameWindow", "InboxGameWindow: onActive");

		// Showing this window resets the shared current mail type to 0, which loadPage and
		// MailPageListener then use for page requests.
		MailTabWindow.currentMailType = 0;

		resetUi();
		refreshButtons();
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onRefresh() {
	}

	// requests the following page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);
	}

	// requests the preceding page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	/**
	 * true steps back one page and false steps forward one, so current page 2 gives 1 or 3;
	 * claiming is set here without being checked first.
	 */
	public final void loadPage(final boolean currentpage) {
		mailData.claiming = true;
		GameActivity.GAME_ACT.showLoading();

		final byte type = MailTabWindow.currentMailType;
		int nextPage = 1;
		if (currentpage) {
			nextPage = mailData.mailListData.pageInfos.get(type).currentPage - 1;
		} else {
			nextPage = mailData.mailListData.pageInfos.get(type).currentPage + 1;
		}

		mailData.mailListData.setPage(type,nextPage);

		GameProtocolUtil
		.getInstance()
		.sendRequest(
				this,
				new int[] { 9001 });
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 9001) {
			// The response replaces mailListData even when resultCode is not 1; only a success
			// refreshes the tab window and switches the bottom bar to display mode.
			mailData.mailListData = (MailListResponse)cmd;

			if (cmd.resultCode == 1) {
				mailData.onRefresh();
				bottomLayout.showDisplayMode();
			} else {
				final String text = cmd.resultMessage;
				MainUi.getInstance().animToast.show(text);
			}

			// Completing the refresh, hiding the loading indicator and clearing claiming happen on
			// both outcomes, so a failed page load does not block later page changes.
			pullList.completeRefresh();
			GameActivity.GAME_ACT.hidenLoading();
			mailData.claiming = false;
		}
	}
}

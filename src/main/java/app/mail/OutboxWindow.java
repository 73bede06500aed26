/*
 * Shows mail of type 2 in a pull-to-refresh list with a bottom bar whose buttons switch between a
 * browse set (edit only) and a select set (select all, delete, finish). List data and paging live
 * in mailManager.mailListData, which this window shares with MailTabWindow. The type-2 page info
 * decides which pull directions are allowed and which page numbers the bottom bar shows. A pull
 * calls loadMail, which moves the stored page by one and sends command 9001. onCmmandFinished then
 * swaps in the response and asks mailManager to refresh, while 9002 responses open a
 * MailDetailWindow.
 */
package app.mail;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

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

import java.util.ArrayList;

public class OutboxWindow extends BaseWindow implements MailMarker, CommandListener, MailEditable, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set during field initialization, before the constructor body runs, so it already exists when
     * initBottomBar attaches it to the four action buttons.
     */
    public View.OnClickListener clickHandler = new MailTabClickListener(this);
    public PullListView listPanel;
    public BaseAdapter adapter;
    public PageBottomBar bottomBar;
    /**
     * Holds the shared list data, detail data, page infos and the claiming flag that loadMail sets
     * and the 9001 branch clears.
     */
    public final MailTabWindow mailManager;
    public Button sendButton;
    public Button editButton;
    public Button selectAllButton;
    public Button deleteButton;
    public Button finishButton;

    public OutboxWindow(MailTabWindow mailManager) {
        super(GameActivity.GAME_ACT, null);
        this.mailManager = mailManager;
        this.setTitleResource(R.string.S10046);
        // The list is built before the bottom bar because initBottomBar ends with updateButtons,
        // which reads adapter and listPanel.
        this.initViews();
    }

    /**
     * These static getters return the given window's fields as they are.
     */
    public static MailTabWindow getMailManager(OutboxWindow window) {
        return window.mailManager;
    }

    public static Button getEditButton(OutboxWindow window) {
        return window.editButton;
    }

    public static Button getSelectAllButton(OutboxWindow window) {
        return window.selectAllButton;
    }

    public static Button getDeleteButton(OutboxWindow window) {
        return window.deleteButton;
    }

    public static Button getFinishButton(OutboxWindow window) {
        return window.finishButton;
    }

    @Override
    public View createInnerView() {
        return this.bottomBar.getRootView();
    }

    @Override
    public void onShow() {
        Logger.debug("OutboxGameWindow", "OutboxGameWindow: onActive");
        // Set before refreshing because loadMail reads currentMailType to choose which page info
        // to move.
        MailTabWindow.currentMailType = 2;
        this.refreshUI();
        this.updateButtons();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Only turns select mode on, and only when the adapter is a MailListAdapter2; no item is
     * marked. Buttons then switch to the select set.
     */
    public void selectAllItems() {
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter instanceof MailListAdapter2) {
            ((MailListAdapter2) baseAdapter).setSelectMode(true);
        }
        this.updateButtons();
    }

    /**
     * Changes select mode without touching the buttons, so their visibility stays as it was until
     * updateButtons runs.
     */
    @Override
    public void setEditMode(boolean enable) {
        ((MailListAdapter2) adapter).setSelectMode(enable);
    }

    public void deselectAll() {
        ((MailListAdapter2) adapter).clearSelection();
        updateButtons();
    }

    public void deleteSelected() {
        ArrayList<Long> selectedIds = this.getSelectedIds();
        // With nothing selected only a toast appears; otherwise a ConfirmDeleteDialog built with
        // this window is shown through AlertManager, and nothing is deleted in this method.
        if (selectedIds.size() == 0) {
            String string = activity.getString(R.string.mail_delete_dialog_warn_no_data);
            MainUi.getInstance().animToast.show(string);
        } else {
            AlertManager.show(activity, new ConfirmDeleteDialog(activity, this));
        }
    }

    /**
     * Marks items through the adapter's selectAll(true); select mode and buttons are left
     * unchanged here.
     */
    public void enterEditMode() {
        ((MailListAdapter2) adapter).selectAll(true);
    }

    public final void initList() {
        this.listPanel = new PullListView();
        this.listPanel.setDividerHeight(0);
        // Registering this window routes pulls to onPullDownToRefresh and onPullUpToRefresh.
        this.listPanel.setOnRefreshListener(this);
        this.listPanel.setEmptyTextRes(R.string.S11555);
        // The adapter gets mailManager, the same object that loadMail and onCmmandFinished update.
        this.adapter = new MailListAdapter2(this.mailManager);
        this.listPanel.setAdapter(this.adapter);
        this.listPanel.updateEmptyState();
    }

    public final void initViews() {
        this.initList();
        this.initBottomBar();
    }

    public final void initBottomBar() {
        this.bottomBar = new PageBottomBar(this.activity);
        View linearLayout = View.inflate(this.activity, R.layout.mail_bottom_layout, null);
        this.sendButton = (Button) linearLayout.findViewById(R.id.mail_send_button);
        this.editButton = (Button) linearLayout.findViewById(R.id.mail_edit_button);
        this.selectAllButton = (Button) linearLayout.findViewById(R.id.mail_select_all_button);
        this.deleteButton = (Button) linearLayout.findViewById(R.id.mail_delete_button);
        this.finishButton = (Button) linearLayout.findViewById(R.id.mail_finish_button);
        this.editButton.setOnClickListener(clickHandler);
        this.selectAllButton.setOnClickListener(clickHandler);
        this.deleteButton.setOnClickListener(clickHandler);
        this.finishButton.setOnClickListener(clickHandler);
        // Page changes from the bottom bar go to a RewardChoiceListener bound to this window.
        this.bottomBar.setOnPageChangeListener(new RewardChoiceListener(this));
        // Start in the browse set; sendButton stays hidden and, unlike the other four, gets no
        // click listener.
        this.editButton.setVisibility(View.VISIBLE);
        this.selectAllButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        this.finishButton.setVisibility(View.GONE);
        this.sendButton.setVisibility(View.GONE);

        this.bottomBar.setContentView(linearLayout);
        // Re-applies visibility from the adapter's select mode and loads page numbers from the
        // type-2 page info.
        this.updateButtons();
    }

    @Override
    public View createContentView() {
        return this.listPanel.getRootView();
    }

    public void refreshUI() {
        Logger.debug("OutboxGameWindow", "OutboxGameWindow: resetUI");

        // Redraws from the current data, scrolls back to the first row and updates the empty text
        // before asking the pull list to refresh.
        this.adapter.notifyDataSetChanged();
        this.listPanel.setSelection(0);
        this.listPanel.updateEmptyState();
        this.listPanel.refresh();
    }

    public void updateButtons() {

        BaseAdapter adapter1 = this.adapter;
        if (adapter1 instanceof MailListAdapter2) {
            if (!((MailListAdapter2) adapter1).isSelectMode()) {
                this.sendButton.setVisibility(View.GONE);
                this.editButton.setVisibility(View.VISIBLE);
                this.selectAllButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                this.finishButton.setVisibility(View.GONE);
            } else {
                this.sendButton.setVisibility(View.GONE);
                this.editButton.setVisibility(View.GONE);
                this.selectAllButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
                this.finishButton.setVisibility(View.VISIBLE);
            }
        }

        // Always reads the type-2 page info, whatever currentMailType holds.
        final MailPageInfo movePageInfo = this.mailManager.mailListData.pageInfos.get((byte) 2);

        // Examples: page 1 of 1 allows only manual refresh; page 1 of 3 allows pulling from the
        // end; page 3 of 3 allows pulling from the start; page 2 of 3 allows both. Any other mix,
        // such as a pageCount of 0, also ends in BOTH.
        if (movePageInfo.pageCount == 1) {
            this.listPanel.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        } else if ((movePageInfo.currentPage == 1) && (movePageInfo.pageCount > movePageInfo.currentPage)) {
            this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if ((movePageInfo.pageCount == movePageInfo.currentPage) && (movePageInfo.pageCount > 1)) {
            this.listPanel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.listPanel.setMode(PullToRefreshBase.Mode.BOTH);
        }

        this.bottomBar.setCurrentPage(movePageInfo.currentPage);
        this.bottomBar.setPageCount(movePageInfo.pageCount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A pull from the end asks for the next page.
        loadMail(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A pull from the start asks for the previous page.
        loadMail(true);
    }

    @Override
    public ArrayList<Long> getSelectedIds() {
        return ((MailListAdapter2) adapter).getSelectedIds();
    }

    @Override
    public byte getMailType() {
        return 2;
    }

    /**
     * Marks the mail manager busy and shows loading; the 9001 branch of onCmmandFinished undoes
     * both. Example: with currentPage 2, previous true stores page 1 and false stores page 3, then
     * request 9001 goes out with this window as listener. The new page is not checked against
     * pageCount here.
     */
    public final void loadMail(boolean previous) {
        mailManager.claiming = true;
        GameActivity.GAME_ACT.showLoading();

        byte type = MailTabWindow.currentMailType;
        int page;

        if (previous) {
            page = this.mailManager.mailListData.pageInfos.get(type).currentPage - 1;
        } else {
            page = this.mailManager.mailListData.pageInfos.get(type).currentPage + 1;
        }

        mailManager.mailListData.setPage(type, page);

        GameProtocolUtil.getInstance().sendRequest(this, new int[]{9001});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only ids 9001 and 9002 are handled; any other finished command is ignored.
        switch (command.commandId) {
            case 9001:
                // The response replaces mailListData, including its page info, even when
                // resultCode is not 1. On failure, resultMessage is shown as the toast text.
                mailManager.mailListData = (MailListResponse) command;
                // Only a successful reply refreshes mailManager and switches the bottom bar to
                // display mode.
                if (mailManager.mailListData.resultCode == 1) {
                    mailManager.onRefresh();
                    bottomBar.showDisplayMode();
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }

                // These steps run on success and failure alike, ending the refresh animation, the
                // loading view and the claiming flag that loadMail started.
                this.listPanel.completeRefresh();
                GameActivity.GAME_ACT.hidenLoading();
                mailManager.claiming = false;
                break;

            // Detail replies are stored on mailManager and, on success, shown in a new
            // MailDetailWindow; this branch hides loading but leaves claiming and the list
            // untouched.
            case 9002:
                mailManager.mailDetail = (MailDetailResponse) command;
                if (mailManager.mailDetail.resultCode == 1) {
                    MailDetailWindow mailDetailWindow = new MailDetailWindow(mailManager);
                    activity.mGameWindowManager.showWindow(mailDetailWindow);
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }

                GameActivity.GAME_ACT.hidenLoading();
                break;
        }
    }

}

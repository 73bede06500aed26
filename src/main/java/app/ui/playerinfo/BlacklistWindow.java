/*
 * Window that shows the player's blacklist, with a count line and an edit mode for selecting and
 * removing entries. Showing it sends request 1020. When that request succeeds, refreshList reads
 * the BlacklistProtocol, updates the count text and the adapter, hides the loading indicator and
 * leaves edit mode. The edit, select-all, delete and done buttons switch button visibility and
 * drive the adapter's selection. Delete opens a DeleteConfirmDialog, whose request calls onDone
 * here after the list has been fetched again.
 */
package app.ui.playerinfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.BlacklistProtocol;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

public class BlacklistWindow extends BaseWindow implements CommandListener, View.OnClickListener,
        BlacklistCallback {

    public TextView countText;
    public BlacklistAdapter blacklistAdapter;
    public Button editButton;
    public Button selectAllButton;
    public Button deleteButton;
    public Button doneButton;
    public PullListView pullView;

    /**
     * @Description 黑名单窗口
     * @param parentWindow
     */
    public BlacklistWindow(BaseWindow parentWindow) {
        super(GameActivity.GAME_ACT, parentWindow);
        this.setTitleResource(R.string.nv01s687);
        // The adapter gets this window so it can fetch the delete button and pass the window on to
        // row commands.
        blacklistAdapter = new BlacklistAdapter(activity, this);
    }

    @Override
    public View createInnerView() {
        View view = View.inflate(activity, R.layout.blacklist_operate_layout, null);
        countText = (TextView) view.findViewById(R.id.text_view_number);
        editButton = (Button) view.findViewById(R.id.edit_button);
        selectAllButton = (Button) view.findViewById(R.id.select_all_button);
        deleteButton = (Button) view.findViewById(R.id.delete_button);
        doneButton = (Button) view.findViewById(R.id.done_button);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onShow() {
        // Each showing fetches the list again.
        onRefresh();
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
        // Loading stays up until refreshList runs or onCmmandFinished receives a non-success
        // result, and either of those hides it.
        activity.showLoading();
        GameProtocolUtil.getInstance()
                .sendRequest(this, new int[] { 1020 });
    }

    /**
     * @Description 返回底部用于删除的按钮
     * @return
     */
    public Button getDeleteButton() {
        return deleteButton;
    }

    /**
     * @Description 初始数据填充和刷新列表
     */
    public void refreshList() {
        // Within this window refreshList runs after a successful 1020 result and from onDone, so
        // this protocol object holds the latest list.
        BlacklistProtocol protocol = (BlacklistProtocol) GameProtocolUtil.getInstance()
                .createProtocol(1020);
        // currentCount and maxCount are formatted into string nv01s690, e.g. 3 and 50 fill its two
        // placeholders.
        countText.setText(GameActivity.GAME_ACT.getString(R.string.nv01s690, protocol.currentCount,
                protocol.maxCount));
        // Rows are only updated once createContentView has built pullView; the count text is set
        // either way.
        if (pullView != null) {
            blacklistAdapter.setItems(protocol.items);
            pullView.refresh();
        }
        activity.hidenLoading();
        // Any refresh ends edit mode, which also clears the adapter's selection.
        setEditState(false);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDone() {
        refreshList();
        MainUi.getInstance().animToast.show(R.string.nv01s692);
    }

    /**
     * @Description 设置编辑状态
     * @param b true 编辑模式,false 退出编辑模式
     */
    public void setEditState(boolean b) {
        // The edit button and the other three are always in opposite states: entering edit mode
        // hides edit and shows select-all, delete and done.
        editButton.setVisibility(b ? View.GONE : View.VISIBLE);
        int visibility = b ? View.VISIBLE : View.GONE;
        selectAllButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);

        if (b) {
            // Delete starts disabled because nothing is selected yet; the adapter enables it as
            // rows are picked.
            deleteButton.setEnabled(false);
        }
        doneButton.setVisibility(visibility);// 完成
        blacklistAdapter.setEditMode(b);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        long id = v.getId();
        if (id == R.id.edit_button) {// 编辑
            setEditState(true);
        } else if (id == R.id.select_all_button) {// 全选
            blacklistAdapter.selectAll();
        } else if (id == R.id.delete_button) {// 删除
            // Deletion waits for confirmation in the dialog; its prompt is nv01s703 in edit mode
            // and nv01s691 otherwise.
            AlertManager.show(activity,
                    new DeleteConfirmDialog(this, activity, blacklistAdapter.isEditMode()
                            ? R.string.nv01s703 : R.string.nv01s691));
        } else if (id == R.id.done_button) {// 完成
            setEditState(false);
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Result code 1 counts as success; any other code hides loading and shows the server's
        // message.
        switch (command.resultCode) {
        case 1:
            switch (command.commandId) {
            case 1020:
                refreshList();
                break;
            default:
                break;
            }
            break;

        default:
            activity.hidenLoading();
            MainUi.getInstance().animToast.show(command.resultMessage);
            break;
        }
    }

    @Override
    public View createContentView() {
        pullView = new PullListView();
        pullView.setEmptyTextRes(R.string.nv01s689);
        // Pull-to-refresh is off, so the list refreshes only through onShow and onDone.
        pullView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullView.setDividerHeight(0);
        pullView.setAdapter(blacklistAdapter);
        return pullView.getRootView();
    }

}

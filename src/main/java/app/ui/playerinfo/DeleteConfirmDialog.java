/*
 * Confirmation dialog for removing blacklist entries. Confirming builds a DeleteBlacklistRequest
 * for the adapter's currently selected ids, with the window as callback, and runs it.
 */
package app.ui.playerinfo;

import android.content.Context;

import app.share.coordinate.AlertView;

/**
 * 解除屏蔽删除确认
 */
public class DeleteConfirmDialog extends AlertView {

    public final BlacklistWindow window;

    /**
     * 解除屏蔽删除确认
     * @param window 黑名单窗口
     * @param context 上下文
     * @param stringRes 提示文字
     */
    public DeleteConfirmDialog(BlacklistWindow window, Context context, int stringRes) {
        super(context, stringRes);
        this.window = window;

    }

    @Override
    public void onPrimaryClick() {
        // The base handling runs before the request is sent.
        super.onPrimaryClick();
        DeleteBlacklistRequest request = new DeleteBlacklistRequest();
        request.setupList(window.blacklistAdapter.getSelectedIds(), window);
        request.execute();
    }
}

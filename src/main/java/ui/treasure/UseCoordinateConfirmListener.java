/*
 * On confirm, sends request 8023 with the dialog's item index and the chosen x and y. The dialog
 * is the listener, so its onCmmandFinished handles the reply.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;
import app.command.item.UseCoordinateCommand;

public class UseCoordinateConfirmListener implements OnClickListener {
    public final UseCoordinateClickListener parent;
    public final int x, y;

    public UseCoordinateConfirmListener(UseCoordinateClickListener parent, int x, int y) {
        this.parent = parent;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onClick(View v) {
        UseCoordinateCommand cmd = ((UseCoordinateCommand)GameProtocolUtil.getInstance().createProtocol(
                8023));
        // parent.parent is the AtomicBombUseDialog; getIndex returns the item index captured when
        // the dialog was built.
        cmd.setParams(parent.parent.getIndex(), x, y);
        GameProtocolUtil.getInstance().sendRequest(parent.parent,
                new int[]{8023});
    }

}

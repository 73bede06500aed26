/*
 * Alert that shows a message. Its primary button sends request 12046 for the panel's current item
 * with a byte value of 3, and loading stays visible until ItemInfoCommandListener handles the
 * reply.
 */
package ui.treasure;

import android.content.Context;

import app.command.GameProtocolUtil;
import app.command.treasure.TreasureApplyRequest;
import app.share.coordinate.AlertView;
import com.belleria.war2victory.activity.GameActivity;

public class ItemInfoDialog extends AlertView {
    public final ItemInfoClickListener parent;

    public ItemInfoDialog(ItemInfoClickListener parent, Context context, String message) {
        super(context, message);
        this.parent = parent;
    }

    public GameActivity getGameActivity() {
        return activity;
    }

    @Override
    public void onPrimaryClick() {
        TreasureApplyRequest cmd = (TreasureApplyRequest)GameProtocolUtil.getInstance().
                createProtocol(12046);
        // The item id is read from the panel when the button is pressed, not when the dialog is
        // built.
        cmd.setParams((byte) 3, BaptizePanel.getItem(parent.parent).itemId);
        activity.showLoading();
        GameProtocolUtil.getInstance().sendRequest(new ItemInfoCommandListener(this),
                new int[] {12046});
    }
}

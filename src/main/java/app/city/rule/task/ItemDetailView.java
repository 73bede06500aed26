/*
 * Alert shown by BuyItemTask. Its primary button sends protocol 5015 with the task's message text,
 * with the task as listener so the reply continues the task's chain, and then runs the base
 * alert's primary-click handling.
 */
package app.city.rule.task;

import android.content.Context;

import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRequest;
import app.share.coordinate.AlertView;

/**
 * 道具详情界面
 *
 */
public class ItemDetailView extends AlertView {

    private final BuyItemTask mBuyTask;


    public ItemDetailView(BuyItemTask task, Context context) {
        super(context);
        mBuyTask = task;

    }

    @Override
    public void onPrimaryClick() {
        TorvaNorRequest torvaNorRequest = (TorvaNorRequest) GameProtocolUtil.getInstance()
                .createProtocol(5015);
        torvaNorRequest.setText(mBuyTask.request.text);
        GameProtocolUtil.getInstance().sendRequest(mBuyTask, 5015);
        super.onPrimaryClick();
    }
}

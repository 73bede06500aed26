/*
 * Confirmation alert for inviting the dialog's player into a union. Its primary click prepares the
 * dialog's recallData with the target's name and hands it to message handler 82.
 */
package app.mail;

import android.content.Context;

import app.army.data.PacketFactory;
import app.army.data.RecallData;
import app.share.coordinate.AlertView;

/**
 * 邀请入盟确认
 */
public class ApplyTask extends AlertView {

    public final UnionInviteClickListener owner;

    public ApplyTask(UnionInviteClickListener unionInviteClickListener,
                     Context context, 
                     int info) {
        super(context, info);
        this.owner = unionInviteClickListener;
    }

    @Override
    public void onPrimaryClick() {
        // owner.owner is the PlayerInfoDialog; recallData has to be set before attachRequest,
        // which passes that field to the handler.
        owner.owner.recallData = new RecallData();
        owner.owner.recallData.targetName = owner.owner.targetPlayer.name;
        owner.owner.attachRequest(PacketFactory.getInstance().getHandler(82));
    }

}

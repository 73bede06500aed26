/*
 * Handles the reply to request 1035 sent from a trigger offer's buy button. On success it closes
 * the offer window and then does one of three things: hides the main screen's trigger entry,
 * starts payment for the offer, or shows a notice. On failure it shows the server's message.
 */
package app.wheel;

import android.view.View;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.trade.ClaimResult;
import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

public class ClaimCallback implements CommandListener {

    public final ClaimClick owner;

    public ClaimCallback(ClaimClick host) {
        this.owner = host;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.resultCode == 1) {
            ClaimResult response = (ClaimResult) command;
            TriggerDialog.getFrame(owner.owner).closeCurrentWindow();
            if (response.count == 0) {
                MainUi.getInstance().triggerGiftVisibility = View.GONE;
                MainUi.getInstance().triggerGiftLayout.setVisibility(View.GONE);
            } else {
                // Payment starts only if the returned list still holds this offer's id. The early
                // return skips the toast that both the empty-list case and the missing-offer case
                // reach.
                if (response.gifts.containsKey(owner.owner.trigger.id)) {
                    TriggerDialog.getActivity(owner.owner).mPayManager.attach(owner.owner.trigger);
                    return;
                }
            }
            MainUi.getInstance().animToast.show(R.string.nv01s900);
        } else {
            MainUi.getInstance().animToast.show(command.resultMessage);
        }
    }
}

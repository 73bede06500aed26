/*
 * Handles the reply to the 12046 request sent by ItemInfoDialog. It hides loading, copies the
 * returned state and description into the panel's info, and shows the description in the property
 * text.
 */
package ui.treasure;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.treasure.TreasureApplyRequest;

public class ItemInfoCommandListener implements CommandListener {
    public final ItemInfoDialog parent;

    public ItemInfoCommandListener(ItemInfoDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Hides the loading shown in ItemInfoDialog.onPrimaryClick before the request was sent.
        parent.getGameActivity().hidenLoading();
        TreasureApplyRequest cmd = (TreasureApplyRequest)command;
        // parent.parent.parent walks from the dialog to the click listener to the BaptizePanel.
        BaptizePanel.getInfo(parent.parent.parent).state = cmd.getState();
        BaptizePanel.getInfo(parent.parent.parent).description = cmd.getDescription();
        BaptizePanel.getPropertyText(parent.parent.parent).setText(BaptizePanel.getInfo(parent.parent.parent).description);
    }
}

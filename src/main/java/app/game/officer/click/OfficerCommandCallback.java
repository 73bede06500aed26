/*
 * Receives the finished buff list request that RequestOfficerListClick sends. It hides the loading
 * indicator, then opens an OfficerBoostDialog when resultCode is 1, or toasts the command's
 * resultMessage otherwise.
 */
package app.game.officer.click;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

public class OfficerCommandCallback implements CommandListener {
    public final RequestOfficerListClick owner;
    
    public OfficerCommandCallback(RequestOfficerListClick owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Hiding comes before the branch, so the indicator is cleared on both success and failure.
        GameActivity.GAME_ACT.hidenLoading();
        if (command.resultCode == 1) {
            // owner.owner.owner walks from RequestOfficerListClick to its OfficerPanel and then to
            // that panel's own owner.
            OfficerBoostDialog boostDialog = new OfficerBoostDialog(this.owner.owner.owner, this.owner.owner.officerType);
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(boostDialog);
        } else {
            MainUi.getInstance().animToast.show(command.resultMessage);
        }
    }
}

/*
 * Asks for confirmation before the release step. A click shows the officer_release_confirm message
 * with a ConfirmReleaseOfficerClick attached, and that listener performs the panel update.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.DialogHelper;
import com.belleria.war2victorylib.R;

public class ReleaseOfficerConfirmClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public ReleaseOfficerConfirmClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passing this lets the confirm listener reach the OfficerPanel through owner.owner.
        View.OnClickListener onClickListener = new ConfirmReleaseOfficerClick(this);
        DialogHelper.showSimpleMessageRes(R.string.officer_release_confirm, onClickListener);
    }
}

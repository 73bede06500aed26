/*
 * Asks for confirmation before the execute step. A click shows the officer_execute_confirm message
 * with a ConfirmExecuteOfficerClick attached, and that listener performs the panel update.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.DialogHelper;
import com.belleria.war2victorylib.R;

public class ExecuteOfficerConfirmClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public ExecuteOfficerConfirmClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passing this lets the confirm listener reach the OfficerPanel through owner.owner.
        View.OnClickListener onClickListener = new ConfirmExecuteOfficerClick(this);
        DialogHelper.showSimpleMessageRes(R.string.officer_execute_confirm, onClickListener);
    }
}

/*
 * FormationAdapter.getView binds one of these to each row's edit button along with that row's
 * officer; a click shows loading and sends request 11039, and EditFormationCallback opens the
 * panel from the reply.
 */
package app.formation.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class EditFormationClickListener implements View.OnClickListener {

    public final FormationListPage.FormationAdapter listener;
    /**
     * The officer of the row this listener was bound to; the callback hands it to the lineup
     * panel.
     */
    public final Officer officer;

    public EditFormationClickListener(FormationListPage.FormationAdapter listener, Officer officer) {
        this.listener = listener;
        this.officer = officer;
    }

    @Override
    public void onClick(View v) {
        // Plays sound 1, while the add path plays sound 0.
        SoundPlayer.play((byte) 1);
        GameActivity.GAME_ACT.showLoading();
        // Officer data is requested first. The panel opens only from the callback once 11039
        // succeeds.
        GameProtocolUtil.getInstance().sendRequest(new EditFormationCallback(this),
                new int[]{11039});
    }

}

/*
 * Handles the reply to an enrollment command: on result code 1 it stores the returned enrolled
 * flag on the main page and on torvaNor, switches the war button's text and background between
 * cancel and join, and shows a toast.
 */
package app.union.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.EnrollResponse;
import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

public class RankCommandCallback implements CommandListener {
    public final LeaveTorvaNorListener listener;

    public RankCommandCallback(LeaveTorvaNorListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Any other result code leaves the page and the button unchanged.
        if (cmd.resultCode != 1) return;
        EnrollResponse packet = (EnrollResponse) cmd;
        UnionMainPage.setEnrolled(listener.parent.panel, packet.enrolled);
        listener.parent.torvaNor.enrolled = UnionMainPage.isEnrolled(listener.parent.panel);
        UnionMainPage.getWarButton(listener.parent.panel).setText((UnionMainPage.isEnrolled(listener.parent.panel)) ? R.string.team_enroll_cancel : R.string.unionwar_war);
        UnionMainPage.getWarButton(listener.parent.panel).setBackgroundResource((UnionMainPage.isEnrolled(listener.parent.panel)) ? R.drawable.button_union_unjoin : R.drawable.button_union_join);
        MainUi.getInstance().animToast.show(R.string.nv01s659);
    }
}

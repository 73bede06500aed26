/*
 * Applies the reply to request 5050 sent by JoinTorvaNorClickListener. It stores the reply's
 * enrolled flag on the panel and copies it into the group entry. It then sets the war button's
 * label and background to match and shows a toast.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.EnrollResponse;
import app.mainui.MainUi;

public class TorvaNorJoinCallback implements CommandListener {
    public final JoinTorvaNorClickListener owner;

    public TorvaNorJoinCallback(JoinTorvaNorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Any result code other than 1 is ignored without a message.
        if (command.resultCode != 1) return;
        EnrollResponse response = (EnrollResponse) command;
        // Set the panel state first, because the next lines read it back through isEnrolled.
        UnionMainPage.setEnrolled(owner.parent.panel, response.enrolled);
        owner.parent.torvaNor.enrolled = UnionMainPage.isEnrolled(owner.parent.panel);
        UnionMainPage.getWarButton(owner.parent.panel).setText(UnionMainPage.isEnrolled(owner.parent.panel) ? R.string.team_enroll_cancel : R.string.unionwar_war);
        UnionMainPage.getWarButton(owner.parent.panel).setBackgroundResource(UnionMainPage.isEnrolled(owner.parent.panel) ? R.drawable.button_union_unjoin : R.drawable.button_union_join);
        MainUi.getInstance().animToast.show(R.string.nv01s660);
    }

}

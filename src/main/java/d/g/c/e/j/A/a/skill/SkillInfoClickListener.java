/*
 * Info button handler for a filled skill row: it plays sound 0 and shows the skill's description
 * in a message dialog. The skill is the one captured when the row was bound.
 */
package d.g.c.e.j.A.a.skill;

import android.view.View;

import app.command.officer.OfficerSkill;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class SkillInfoClickListener implements View.OnClickListener {
    public final OfficerSkill skill;
    public final OfficerSkillPanel.SkillListAdapter adapter;

    public SkillInfoClickListener(OfficerSkillPanel.SkillListAdapter skillAdapter, OfficerSkill officerSkill) {
        adapter = skillAdapter;
        skill = officerSkill;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        // null is passed as showMessage's second argument.
        DialogHelper.showMessage(skill.description, null);
    }
}

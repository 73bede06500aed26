/*
 * Delete button handler for a filled skill row. It plays sound 1 and shows, through AlertManager,
 * a SkillLearnDialog on the panel's activity carrying the skill's book id and the officer's id.
 * The dialog also receives the panel as its listener.
 */
package d.g.c.e.j.A.a.skill;

import android.view.View;

import app.command.officer.Officer;
import app.command.officer.OfficerSkill;
import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class SkillLearnClickListener implements View.OnClickListener {
    public final OfficerSkillPanel.SkillListAdapter adapter;
    public final OfficerSkill skill;
    public final Officer officer;

    public SkillLearnClickListener(OfficerSkillPanel.SkillListAdapter skillAdapter, OfficerSkill officerSkill, Officer officer) {
        adapter = skillAdapter;
        skill = officerSkill;
        this.officer = officer;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer
                .play((byte) 1);

        // The officer captured at bind time supplies the id, so it is the one current when the row
        // was drawn.
        AlertManager.show(OfficerSkillPanel.getActivity(adapter.panel), new SkillLearnDialog(OfficerSkillPanel.getActivity(adapter.panel), adapter.panel, skill.bookId, officer.id));
    }
}

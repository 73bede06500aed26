/*
 * Receives replies to the add row's request, ignoring the 1005 reply and acting only on 8007. It
 * then hides loading and shows a SkillBookLearnPanel over the adapter's panel, through that
 * panel's window manager.
 */
package d.g.c.e.j.A.a.skill;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

public class SkillBookResultListener implements CommandListener {
    public final SkillBookOpenClickListener owner;

    public SkillBookResultListener(SkillBookOpenClickListener skillBookOpenClickListener) {
        owner = skillBookOpenClickListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // 数据返回后打开技能书学习面板
        if (cmd.commandId == 8007) {
            GameActivity.GAME_ACT.hidenLoading();
            // The panel's slot count is passed as the learn panel's state index.
            SkillBookLearnPanel learnPanel = new SkillBookLearnPanel(owner.adapter.panel, OfficerSkillPanel.getSlotCount(owner.adapter.panel));
            OfficerSkillPanel.getActivity(owner.adapter.panel).mGameWindowManager.showWindow(learnPanel);
        }
    }
}

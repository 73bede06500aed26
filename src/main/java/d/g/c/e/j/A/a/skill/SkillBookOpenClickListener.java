/*
 * Click handler for the add row. It plays sound 0, shows loading, sets the buff list protocol to
 * type 8, and requests player data together with that list. The replies go to a new
 * SkillBookResultListener, which opens the learn panel once 8007 returns.
 */
package d.g.c.e.j.A.a.skill;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;

public class SkillBookOpenClickListener implements View.OnClickListener {
    public final OfficerSkillPanel.SkillListAdapter adapter;

    public SkillBookOpenClickListener(OfficerSkillPanel.SkillListAdapter skillAdapter) {
        adapter = skillAdapter;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        BuffDataList buffList = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
        buffList.setType(8);
        GameProtocolUtil.getInstance().sendRequest(new SkillBookResultListener(this), 1005, 8007);
    }
}

/*
 * On a click, plays sound 0 and runs an ArmyDetailTask for info.targetId, with type 93, mode 0 and
 * the adapter's page set as the args' parent.
 */
package app.battle.intelligence;

import android.view.View;

import app.command.army.DetailInfo;
import app.army.data.ArmyArgs;
import app.task.queue.action.ArmyDetailTask;
import app.ui.util.SoundPlayer;

public class DetailClickListener implements View.OnClickListener {
    public final IntelligenceListPage2.IntelligenceAdapter adapter;
    public final DetailInfo info;

    public DetailClickListener(IntelligenceListPage2.IntelligenceAdapter adapter, DetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        // The args match those built by SimpleDetailClickListener except that this one also sets
        // parent.
        ArmyArgs args = new ArmyArgs();
        args.type = 93;
        args.armyId = info.targetId;
        args.parent = adapter.page;
        args.mode = 0;
        new ArmyDetailTask(args).execute();
    }
}

/*
 * On a click, plays sound 0 and runs an ArmyDetailTask for info.targetId with type 93 and mode 0;
 * unlike DetailClickListener, it sets no parent on the args.
 */
package app.battle.intelligence;

import android.view.View;

import app.command.army.DetailInfo;
import app.army.data.ArmyArgs;
import app.task.queue.action.ArmyDetailTask;
import app.ui.util.SoundPlayer;

public class SimpleDetailClickListener implements View.OnClickListener {
    public final IntelligenceListPage2.IntelligenceAdapter adapter;
    public final DetailInfo info;

    public SimpleDetailClickListener(IntelligenceListPage2.IntelligenceAdapter adapter, DetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        ArmyArgs args = new ArmyArgs();
        args.type = 93;
        args.armyId = info.targetId;
        args.mode = 0;
        new ArmyDetailTask(args).execute();
    }
}

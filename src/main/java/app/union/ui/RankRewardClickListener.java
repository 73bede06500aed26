/*
 * Click handler that plays sound 1 and runs an OpenRankRewardTask for the owner page's tab host.
 */
package app.union.ui;

import android.view.View;

import app.task.OpenRankRewardTask;
import app.ui.util.SoundPlayer;

public class RankRewardClickListener implements View.OnClickListener {
    public final UnionMainPage owner;

    public RankRewardClickListener(UnionMainPage owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        new OpenRankRewardTask(owner.getTabHost()).execute();
    }
}

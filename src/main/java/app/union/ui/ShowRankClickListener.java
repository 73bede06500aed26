/*
 * Click handler that plays sound 1 and runs an OpenBuildingTask on the owner page's tab host with
 * the page's war id and union id.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.OpenBuildingTask;
import app.ui.util.SoundPlayer;

public class ShowRankClickListener implements View.OnClickListener {
    public final UnionMainPage owner;

    public ShowRankClickListener(UnionMainPage owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        new OpenBuildingTask(owner.getTabHost(), UnionMainPage.getWarId(owner), UnionMainPage.getUnionId(owner)).execute();
    }
}

package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.ButtonDisableTask;

public class TargetClickListener implements View.OnClickListener {
    public final StockpileListFragment.StockpileAdapter.StockpileHolder holder;

    public TargetClickListener(StockpileListFragment.StockpileAdapter.StockpileHolder holder) {
        this.holder = holder;
    }

    /**
     * Reads building and army ids from the holder at click time, so rebinding the holder changes
     * what is sent.
     */
    @Override
    public void onClick(View v) {
        new ButtonDisableTask(holder.buildingId, holder.armyId, holder.view).execute();
    }
}

package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.ButtonDisableTask;

public class TargetClickListener implements View.OnClickListener {
    public final SpeedUpPanel.StockpileAdapter.StockpileHolder holder;

    public TargetClickListener(SpeedUpPanel.StockpileAdapter.StockpileHolder holder) {
        this.holder = holder;
    }

    /**
     * Reads the item id from the holder at click time, so rebinding the holder changes what is
     * sent. The report is the holder's window, the IntelDialog that opened the stockpile.
     */
    @Override
    public void onClick(View v) {
        new ButtonDisableTask(holder.itemId, ((IntelDialog) holder.win).intelData.id, holder.win).execute();
    }
}

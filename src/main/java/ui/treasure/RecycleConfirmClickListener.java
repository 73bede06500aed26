package ui.treasure;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

/**
 * Builds the recycle confirmation text and opens RecycleClickListener when the player accepts.
 */
public class RecycleConfirmClickListener
   implements View.OnClickListener
{
    public final StockpileRecyclePanel owner;

    public RecycleConfirmClickListener(StockpileRecyclePanel paramStockpileRecyclePanel)
    {
        this.owner = paramStockpileRecyclePanel;
    }

    @Override
    public void onClick(View paramView)
    {
        SoundPlayer.play((byte) 0);
        String str;
        // Types 9 and 6, like the others, show the price of the amount chosen on the seek bar.
        if ((StockpileRecyclePanel.getItem(this.owner).type == 9) || (StockpileRecyclePanel.getItem(this.owner).type == 6))
        {
            Object[] arrayOfObject2 = new Object[1];
            arrayOfObject2[0] = (StockpileRecyclePanel.getItem(this.owner).priceName + "x" + StockpileRecyclePanel.getItem(this.owner).unitPrice * StockpileRecyclePanel.getSelectedPrice(this.owner));
            str = String.format(StockpileRecyclePanel.getSceneActivity(this.owner).getResources().getString(R.string.nv01s931), arrayOfObject2);
        }
        else
        {
            // Price scales with the amount chosen on the seek bar
            Object[] arrayOfObject1 = new Object[1];
            // Multiplication binds before the string join. With priceName "Gold", unitPrice 50 and
            // a selection of 3, the text is "Goldx150".
            arrayOfObject1[0] = (StockpileRecyclePanel.getItem(this.owner).priceName + "x" + StockpileRecyclePanel.getItem(this.owner).unitPrice * StockpileRecyclePanel.getSelectedPrice(this.owner));
            str = String.format(StockpileRecyclePanel.getGameActivity(this.owner).getResources().getString(R.string.nv01s931), arrayOfObject1);
        }
        DialogHelper.showSimpleMessage(str, new RecycleClickListener(this));
    }
}

/*
 * Asks the player to confirm a recycle. It plays sound 0, formats string nv01s931 with the price
 * name, an x and unitPrice times the selected amount, and shows the result with a
 * RecycleClickListener as the confirm action.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class RecycleConfirmClickListener
   implements View.OnClickListener
{
    public final StockpileRecyclePanel owner;

    public RecycleConfirmClickListener(StockpileRecyclePanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        String message;
        // Types 9 and 6, like the others, show the price of the amount chosen on the seek bar.
        if ((StockpileRecyclePanel.getItem(this.owner).type == 9) || (StockpileRecyclePanel.getItem(this.owner).type == 6))
        {
            Object[] args = new Object[1];
            // The multiplication is done before the concatenation; for example, priceName Gold,
            // unitPrice 20 and amount 3 give Goldx60.
            args[0] = (StockpileRecyclePanel.getItem(this.owner).priceName + "x" + StockpileRecyclePanel.getItem(this.owner).unitPrice * StockpileRecyclePanel.getSelectedAmount(this.owner));
            message = String.format(StockpileRecyclePanel.getActivity(this.owner).getResources().getString(R.string.nv01s931), args);
        }
        else
        {
            // Price scales with the amount chosen on the seek bar
            Object[] args = new Object[1];
            // Builds the same text as the branch above, so every item type gets an identical
            // message.
            args[0] = (StockpileRecyclePanel.getItem(this.owner).priceName + "x" + StockpileRecyclePanel.getItem(this.owner).unitPrice * StockpileRecyclePanel.getSelectedAmount(this.owner));
            message = String.format(StockpileRecyclePanel.getActivity(this.owner).getResources().getString(R.string.nv01s931), args);
        }
        DialogHelper.showSimpleMessage(message, new RecycleClickListener(this));
    }
}

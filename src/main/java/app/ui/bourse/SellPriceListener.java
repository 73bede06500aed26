/*
 * Listener for the amount bar: each change stores the amount, shows it, shows the balance left
 * after it, and recomputes the unit bar's derived label from the current units.
 */
package app.ui.bourse;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class SellPriceListener implements GameSeekBar.SeekBarListener
{
    public final BourseSellDialog sellScreen;

    public SellPriceListener(BourseSellDialog sellScreen)
    {
        this.sellScreen = sellScreen;
    }

    @Override
    public void onValueChanged(long progress)
    {
        sellScreen.amount = (int) progress;
        sellScreen.seekBars[0].setRightLabel1Text(UiHelper.formatGroupedNumber(progress));
        // Example: price 50000 and progress 20000 show 30000 as the remaining balance.
        sellScreen.views.balanceView.setText(UiHelper.formatGroupedNumber(sellScreen.price
                - progress));
        sellScreen.seekBars[1].setRightLabel2Text(Long.toString(progress / 100 * sellScreen.units));

        // sellButton is set only in createInnerView, so changes made before that skip the button
        // update.
        if (sellScreen.sellButton != null)
        {
            sellScreen.sellButton.setEnabled(progress > 0);
        }
    }

    @Override
    public void onTrackingStopped(SeekBar seekBar)
    {
    }
}

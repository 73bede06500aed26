/*
 * Listener for the unit bar: each change stores the unit count in the dialog and updates that
 * bar's two right labels, the count itself and the amount divided by 100 times the count.
 */
package app.ui.bourse;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SellCountListener implements GameSeekBar.SeekBarListener
{
    public final BourseSellDialog sellScreen;

    public SellCountListener(BourseSellDialog sellScreen)
    {
        this.sellScreen = sellScreen;
    }

    @Override
    public void onValueChanged(long progress)
    {
        sellScreen.units = (int) progress;
        sellScreen.seekBars[1].setRightLabel1Text(Long.toString(progress));
        // amount is divided by 100 first in integer math, so amount 150 with 8 units shows 8.
        sellScreen.seekBars[1].setRightLabel2Text(Long.toString(sellScreen.amount / 100
                * progress));
    }

    @Override
    public void onTrackingStopped(SeekBar seekBar)
    {
    }
}

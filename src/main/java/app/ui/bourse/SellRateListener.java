/*
 * Listener for the rate bar: each change stores the rate in the dialog's percent field and formats
 * it into the bar's label with the dialog's rateFormat string.
 */
package app.ui.bourse;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SellRateListener implements GameSeekBar.SeekBarListener
{
    public final BourseSellDialog sellScreen;

    public SellRateListener(BourseSellDialog sellScreen)
    {
        this.sellScreen = sellScreen;
    }

    @Override
    public void onValueChanged(long progress)
    {
        sellScreen.percent = (int) progress;
        sellScreen.seekBars[2].setRightLabel1Text(String.format(sellScreen.rateFormat,
                Integer.valueOf(sellScreen.percent)));
    }

    @Override
    public void onTrackingStopped(SeekBar seekBar)
    {
    }
}

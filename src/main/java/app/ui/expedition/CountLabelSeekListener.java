/*
 * Keeps the step seek bar's right label in line with a value by formatting the new value into the
 * given string. The label is always written to the dialog's step bar, fetched through its getter,
 * whichever bar this listener is attached to.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 共xx个数值的拖动条
 * 
 *
 */
public class CountLabelSeekListener implements GameSeekBar.SeekBarListener{
	public final AutoTransportDialog dialog;
	public final String labelFormat;
	public CountLabelSeekListener(AutoTransportDialog d,String format) {
		dialog=d;
		labelFormat=format;
	}


	@Override
	public void onValueChanged(long newValue) {
		AutoTransportDialog.getStepSeekBar(dialog).setRightLabel2Text(String.format(labelFormat, newValue));
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		// no need to do anything
	}

}

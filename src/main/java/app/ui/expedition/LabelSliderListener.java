/*
 * Seek-bar listener that mirrors the slider value in an AutoTransportDialog. The right label shows
 * the value through the given format, and the count text, when it exists, shows the value times
 * 1000.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 标签滑块事件监听器
 * 
 * 
 */
public class LabelSliderListener implements GameSeekBar.SeekBarListener {

	public final AutoTransportDialog panel;
	public final String labelFormat;

	public LabelSliderListener(AutoTransportDialog panel, String labelFormat) {
		this.panel = panel;
		this.labelFormat = labelFormat;
	}

	@Override
	public void onValueChanged(long progress) {
		this.panel.countSeekBar.setRightLabel2Text(
				String.format(this.labelFormat, progress));
		if(this.panel.countText == null) {
			return;
		}
		// Example: progress 5 shows 5000 here, while the label shows 5.
		this.panel.countText.setText(
				Long.toString(progress * 1000));
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		/* Do nothing. */
	}
}

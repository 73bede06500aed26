/*
 * Click handler that copies the count and step seek bar positions into the dialog's config as horn
 * count and horn level, saves the config, then goes back.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 保存配置信息
 * 
 */
public class SaveSettingsListener implements View.OnClickListener {

	public final AutoTransportDialog window;
	
	public SaveSettingsListener(AutoTransportDialog window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		window.config.hornCount = window.countSeekBar.getProgress();
		window.config.hornLevel = window.stepSeekBar.getProgress();
		// Both fields are set before saveCommandData, so the saved data holds the new positions.
		window.config.saveCommandData();
		
		window.frame.goBack();
	}

}

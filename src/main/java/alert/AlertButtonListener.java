/*
 * Handles a click on an alert button. It plays a sound chosen by the button's type, falling back
 * to the default sound for any type other than 0, 1 or 2. It then dismisses the current alert
 * through the static manager and runs the button's callback, if one is set.
 */
package alert;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundManager;

public class AlertButtonListener implements View.OnClickListener{
	
	public final AlertButton button;
	
	public AlertButtonListener(AlertButton button) {
		this.button=button;
	}
	
	@Override
	public void onClick(View v) {
		switch (AlertButton.getType(button)) {
		case 0:
			SoundManager.getInstance().playSound(R.raw.button_sound_default);
			break;

		case 1:
			SoundManager.getInstance().playSound(R.raw.button_sound_cancel);
			break;

		case 2:
			SoundManager.getInstance().playSound(R.raw.button_sound_buy);
			break;

		default:
			SoundManager.getInstance().playSound(R.raw.button_sound_default);
			break;
		}

		AlertManager.dismiss();
		if (AlertButton.getCallback(button) != null) {
			AlertButton.getCallback(button).onAction();
		}
	}
}

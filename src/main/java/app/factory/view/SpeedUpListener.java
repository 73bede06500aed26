/*
 * Keeps the dialog's speed-up flag and the saved preference "20" in step with the checkbox; commit
 * writes synchronously, so the value is stored before the handler returns.
 */
package app.factory.view;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class SpeedUpListener implements CompoundButton.OnCheckedChangeListener {
	public final ArmyTrainingDialog self;
	 public SpeedUpListener (ArmyTrainingDialog dialog) {
		 this.self = dialog;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ArmyTrainingDialog.setSpeedUp(this.self, isChecked);
		SharedPreferences.Editor editor = ArmyTrainingDialog.getPrefs(this.self).edit();
		editor.putBoolean("20", isChecked);
		editor.commit();
	}

}

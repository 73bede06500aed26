package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Checking the box sets shareMode 0 and unchecks privateCheck and leagueCheck. Their own listeners
 * can fire from those setChecked calls before shareMode is set here.
 */
public class ModeZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	public final CoordinateShareDialog owner;
	public final CheckBox privateCheck, leagueCheck, onlyCheck, 
							attackCheck, defenseCheck;
	public final EditText privateNameEdit;
	public final Button confirmButton;
	
	public ModeZeroCheckListener(CoordinateShareDialog owner,
			CheckBox privateCheck, CheckBox leagueCheck,
			EditText privateNameEdit, CheckBox onlyCheck,
			CheckBox attackCheck, CheckBox defenseCheck, Button confirmButton) {
		this.owner = owner;
		this.privateCheck = privateCheck;
		this.leagueCheck = leagueCheck;
		this.privateNameEdit = privateNameEdit;
		this.onlyCheck = onlyCheck;
		this.attackCheck = attackCheck;
		this.defenseCheck = defenseCheck;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			privateCheck.setChecked(false);
			leagueCheck.setChecked(false);
			privateNameEdit.clearFocus();
			owner.shareMode = 0;
			// Confirm is enabled only when only, attack or defense is also checked. A check
			// never disables it.
			if (onlyCheck.isChecked() || attackCheck.isChecked() || defenseCheck.isChecked()) {
				confirmButton.setEnabled(true);
			}
		} else {
			// Unchecking disables confirm only when neither privateCheck nor leagueCheck is still
			// checked.
			if (!privateCheck.isChecked() && !leagueCheck.isChecked()) {
				confirmButton.setEnabled(false);
			}
		}
	
	}
	
}

package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Checking the box sets shareMode 1 and unchecks publicCheck and privateCheck. Their own listeners
 * can fire from those setChecked calls before shareMode is set here.
 */
public class ModeOneCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	public final CoordinateShareDialog owner;
	public final CheckBox publicCheck, privateCheck, onlyCheck, attackCheck, defenseCheck;
	public final EditText privateNameEdit;
	public final Button confirmButton;

	public ModeOneCheckListener(CoordinateShareDialog owner, CheckBox publicCheck,
			CheckBox privateCheck, EditText privateNameEdit,
			CheckBox onlyCheck, CheckBox attackCheck, CheckBox defenseCheck,
			Button confirmButton) {
		this.owner = owner;
		this.publicCheck = publicCheck;
		this.privateCheck = privateCheck;
		this.privateNameEdit = privateNameEdit;
		this.onlyCheck = onlyCheck;
		this.attackCheck = attackCheck;
		this.defenseCheck = defenseCheck;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			publicCheck.setChecked(false);
			privateCheck.setChecked(false);
			privateNameEdit.clearFocus();
			owner.shareMode = 1;
			// Confirm is enabled only when only, attack or defense is also checked. A check
			// never disables it.
			if (onlyCheck.isChecked() || attackCheck.isChecked() || defenseCheck.isChecked()) {
				confirmButton.setEnabled(true);
			}
		} else {
			// Unchecking disables confirm only when neither privateCheck nor publicCheck is still
			// checked.
			if (!privateCheck.isChecked() && !publicCheck.isChecked()) {
				confirmButton.setEnabled(false);
			}
		}
	}
	
}

package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Checking the box sets shareMode 2 and unchecks onlyCheck and defenseCheck. Their own listeners
 * can fire from those setChecked calls before shareMode is set here.
 */
public class ModeTwoCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final CoordinateShareDialog owner;
	public final CheckBox onlyCheck, defenseCheck, publicCheck, privateCheck, leagueCheck;
	public final EditText privateNameEdit;
	public final Button confirmButton;

	public ModeTwoCheckListener(CoordinateShareDialog owner, CheckBox onlyCheck,
			CheckBox defenseCheck, EditText privateNameEdit,
			CheckBox publicCheck, CheckBox privateCheck, CheckBox leagueCheck,
			Button confirmButton) {
		this.owner = owner;
		this.onlyCheck = onlyCheck;
		this.defenseCheck = defenseCheck;
		this.privateNameEdit = privateNameEdit;
		this.publicCheck = publicCheck;
		this.privateCheck = privateCheck;
		this.leagueCheck = leagueCheck;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			onlyCheck.setChecked(false);
			defenseCheck.setChecked(false);
			privateNameEdit.clearFocus();
			owner.shareMode = 2;
			// Confirm is enabled only when public, private or league is also checked. A check
			// never disables it.
			if (publicCheck.isChecked() || privateCheck.isChecked() || leagueCheck.isChecked()) {
				confirmButton.setEnabled(true);
			}
		} else {
			// Unchecking disables confirm only when neither onlyCheck nor defenseCheck is still
			// checked.
			if (!onlyCheck.isChecked() && !defenseCheck.isChecked()) {
				confirmButton.setEnabled(false);
			}
		}
	}
	
}

/*
 * Keeps the colour-code box exclusive with the attack and defense boxes. Confirm is enabled on a
 * check only if a public, private or league mode box is already checked. On an uncheck, confirm is
 * disabled only if neither attack nor defense remains checked.
 */
package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Checking the box sets shareCode from the fixed coordinates and leaves shareMode unchanged. It
 * unchecks attackCheck and defenseCheck, whose listeners may fire.
 */
public class ColorCodeCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final CoordinateShareDialog owner;
	/**
	 * The three mode boxes are only read here, to decide whether confirm may be enabled.
	 */
	public final CheckBox attackCheck, defenseCheck, publicCheck, privateCheck, leagueCheck;
	public final EditText privateNameEdit;
	public final int coordX, coordY;
	public final Button confirmButton;

	public ColorCodeCheckListener(CoordinateShareDialog owner,
			CheckBox attackCheck, CheckBox defenseCheck,
			EditText privateNameEdit, int coordX, int coordY,
			CheckBox publicCheck, CheckBox privateCheck,
			CheckBox leagueCheck, Button confirmButton) {
		this.owner = owner;
		this.attackCheck = attackCheck;
		this.defenseCheck = defenseCheck;
		this.privateNameEdit = privateNameEdit;
		this.coordX = coordX;
		this.coordY = coordY;
		this.publicCheck = publicCheck;
		this.privateCheck = privateCheck;
		this.leagueCheck = leagueCheck;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			attackCheck.setChecked(false);
			defenseCheck.setChecked(false);
			privateNameEdit.clearFocus();
			// For coordX 12 and coordY 34 the code becomes "#12,34$0"; the trailing 0 is a
			// constant in this branch.
			owner.shareCode = "#" + coordX + "," + coordY + "$" + 0;
			// A check never disables confirm, so with no mode box checked the button keeps its
			// previous state.
			if (publicCheck.isChecked() || privateCheck.isChecked() || leagueCheck.isChecked()) {
				confirmButton.setEnabled(true);
			}
		} else {
			// Unchecking disables confirm only when neither attackCheck nor defenseCheck is still
			// checked.
			if (!attackCheck.isChecked() && !defenseCheck.isChecked()) {
				confirmButton.setEnabled(false);
			}
		}
	}
	
}

/*
 * Backs one of the six mark checkboxes in a MarkDialog by writing the dialog's markName and
 * toggling its action button: saveButton when mode is 0, deleteButton otherwise.
 * AlternateCheckListener works the same way and differs only in the markNames index it reads.
 */
package app.map.creep;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.command.system.DefenseRatioConfig;

/**
 * Checking this box unchecks the five other mark boxes and takes config.markNames.get(1) as the mark
 * name. Unchecking clears the name and disables the action button.
 */
public class OwnerCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final CheckBox checkAttack;
	public final CheckBox checkDefend;
	public final CheckBox checkScout;
	public final CheckBox checkSupply;
	public final CheckBox checkRetreat;
	public final MarkDialog owner;
	public final DefenseRatioConfig config;

	public OwnerCheckListener(MarkDialog owner, CheckBox checkAttack,
			CheckBox checkDefend, CheckBox checkScout, CheckBox checkSupply,
			CheckBox checkRetreat, DefenseRatioConfig config) {
		this.owner = owner;
		this.checkAttack = checkAttack;
		this.checkDefend = checkDefend;
		this.checkScout = checkScout;
		this.checkSupply = checkSupply;
		this.checkRetreat = checkRetreat;
		this.config = config;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The other boxes are unchecked first. Any listener they fire that clears markName
			// runs before the name is written below, so the name that remains is this box's.
			checkAttack.setChecked(false);
			checkDefend.setChecked(false);
			checkScout.setChecked(false);
			checkSupply.setChecked(false);
			checkRetreat.setChecked(false);
			owner.markName = config.markNames.get(1);
			if (owner.markImage.length() > 0) {
				(owner.mode == 0 ? owner.saveButton : owner.deleteButton).setEnabled(true);
			}
		} else {
			// Unchecking disables the button even when an image is set, because no mark name is
			// left.
			owner.markName = "";
			(owner.mode == 0 ? owner.saveButton : owner.deleteButton).setEnabled(false);
		}
	}
}

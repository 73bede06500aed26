/*
 * Makes one of a MarkDialog's six mark checkboxes exclusive and keeps the dialog's markName and
 * action button in step with it. The dialog's mode picks the button: mode 0 uses saveButton, any
 * other mode uses deleteButton.
 */
package app.map.creep;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.command.system.DefenseRatioConfig;

/**
 * Same as OwnerCheckListener, except the mark name is config.markNames.get(2). Checking clears the
 * five other boxes; unchecking clears the name.
 */
public class AlternateCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final CheckBox checkAttack;
	public final CheckBox checkDefend;
	public final CheckBox checkScout;
	public final CheckBox checkSupply;
	public final CheckBox checkRetreat;
	public final MarkDialog owner;
	public final DefenseRatioConfig config;

	public AlternateCheckListener(MarkDialog owner, CheckBox checkAttack,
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
			// The other boxes are unchecked before markName is set. If their own listeners clear
			// the name when they are unchecked, that runs first and is then overwritten here.
			checkAttack.setChecked(false);
			checkDefend.setChecked(false);
			checkScout.setChecked(false);
			checkSupply.setChecked(false);
			checkRetreat.setChecked(false);
			owner.markName = config.markNames.get(2);
			// The button is enabled only when an image is also chosen; with an empty markImage
			// this branch leaves the button as it was.
			if (owner.markImage.length() > 0) {
				(owner.mode == 0 ? owner.saveButton : owner.deleteButton)
						.setEnabled(true);
			}
		} else {
			owner.markName = "";
			(owner.mode == 0 ? owner.saveButton : owner.deleteButton)
					.setEnabled(false);
		}
	}
}

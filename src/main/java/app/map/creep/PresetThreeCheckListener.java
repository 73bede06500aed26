/*
 * Checkbox handler that makes one preset mark name the MarkDialog's choice. Checking it clears the
 * five given boxes and takes entry 5 of the config's markNames. Unchecking empties the name and
 * disables the dialog's action button.
 */
package app.map.creep;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.command.system.DefenseRatioConfig;

public class PresetThreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final MarkDialog presetOwner;
	public final CheckBox presetBox1;
	public final CheckBox presetBox2;
	public final CheckBox presetBox3;
	public final CheckBox presetBox4;
	public final CheckBox presetBox5;
	public final DefenseRatioConfig presetConfig;

	public PresetThreeCheckListener(final MarkDialog presetOwner, final CheckBox presetBox1, final CheckBox presetBox2, final CheckBox presetBox3, final CheckBox presetBox4, final CheckBox presetBox5, final DefenseRatioConfig presetConfig) {
		this.presetOwner = presetOwner;
		this.presetBox1 = presetBox1;
		this.presetBox2 = presetBox2;
		this.presetBox3 = presetBox3;
		this.presetBox4 = presetBox4;
		this.presetBox5 = presetBox5;
		this.presetConfig = presetConfig;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			presetBox1.setChecked(false);
			presetBox2.setChecked(false);
			presetBox3.setChecked(false);
			presetBox4.setChecked(false);
			presetBox5.setChecked(false);
			// Assigned after the boxes are cleared: their listeners may reset markName to empty
			// when unchecked, and this order keeps the chosen name.
			presetOwner.markName = presetConfig.markNames.get(5);
			// The button is enabled only when a mark image already exists. It is the save button
			// in mode 0 and the delete button otherwise.
			if (presetOwner.markImage.length() > 0) {
				(presetOwner.mode == 0 ? presetOwner.saveButton : presetOwner.deleteButton).setEnabled(true);
			}
		} else {
			// An empty name pairs with a disabled button, matching the checked branch, which needs
			// both a name and an image.
			presetOwner.markName = "";
			(presetOwner.mode == 0 ? presetOwner.saveButton : presetOwner.deleteButton).setEnabled(false);
		}
	}
}

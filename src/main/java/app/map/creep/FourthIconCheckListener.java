/*
 * Keeps one of six icon check boxes in a mark dialog exclusive. When checked, it clears the other
 * five, sets the dialog's markImage to entry 3 of the config's markIcons, and enables the save or
 * delete button if a name is set. When unchecked, it blanks markImage and disables that button.
 */
package app.map.creep;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import app.command.system.DefenseRatioConfig;

/**
 * Listener for the fourth icon box. The five boxes it holds are the other icon choices, so the six
 * boxes behave as one radio group.
 */
public class FourthIconCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	/**
	 * Dialog shared with the five sibling listeners; they all write markImage and toggle the same
	 * button.
	 */
	public final MarkDialog dialog;
	public final CheckBox checkBox0;
	public final CheckBox checkBox1;
	public final CheckBox checkBox2;
	public final CheckBox checkBox3;
	public final CheckBox checkBox4;
	/**
	 * Icon list indexed by box: the siblings use entries 0 to 5, and this box takes entry 3.
	 */
	public final DefenseRatioConfig markList;
	public FourthIconCheckListener(MarkDialog markdialog, CheckBox checkBox0, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, DefenseRatioConfig markConfig) {
		dialog = markdialog;
		this.checkBox0 = checkBox0;
		this.checkBox1 = checkBox1;
		this.checkBox2 = checkBox2;
		this.checkBox3 = checkBox3;
		this.checkBox4 = checkBox4;
		markList = markConfig;
	}
	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean flag) {
		// The other boxes are unchecked first. Their listeners blank markImage and disable the
		// button, so the icon below must be set afterwards.
		if (flag) {
			// setChecked(false) fires a listener only for a box that was checked, so at most one
			// sibling reacts. For example, with the first box checked, its listener clears
			// markImage and disables the button, and icon 3 is stored afterwards.
			checkBox0.setChecked(false);
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			dialog.markImage = markList.markIcons.get(3);
			// The button is enabled only when a name is also chosen. Mode 0 uses saveButton, other
			// modes use deleteButton.
			if (dialog.markName.length() > 0) {
				Button button;
				if (dialog.mode == 0)
					button = dialog.saveButton;
				else
					button = dialog.deleteButton;
				button.setEnabled(true);
			}
		} else {
			// Unchecking leaves no icon chosen, so the button is disabled whatever the name is.
			dialog.markImage = "";
			// Also runs when a sibling unchecks this box; that sibling then stores its own icon
			// immediately after.
			Button button;
			if (dialog.mode == 0)
				button = dialog.saveButton;
			else
				button = dialog.deleteButton;
			button.setEnabled(false);
		}
	}
}

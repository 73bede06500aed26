/*
 * Keeps the five type check boxes exclusive and reflects the current selection in the dialog's
 * mark name and in the enabled state of its save or delete button.
 */
package app.map.creep;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.command.system.DefenseRatioConfig;

/**
 * Keeps the type check boxes exclusive and updates the dialog buttons.
 */
public class CollectTypeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Dialog whose markName, markImage, mode and buttons are read and written here.
     */
    public final MarkDialog panel;
    /**
     * Only its first mark name is used.
     */
    public final DefenseRatioConfig territory;
    public final CheckBox typeCheck1;
    public final CheckBox typeCheck2;
    public final CheckBox typeCheck3;
    public final CheckBox typeCheck4;
    public final CheckBox typeCheck5;

    public CollectTypeListener(MarkDialog panel, CheckBox typeCheck1, CheckBox typeCheck2,
            CheckBox typeCheck3, CheckBox typeCheck4, CheckBox typeCheck5, DefenseRatioConfig territory) {
        this.panel = panel;
        this.typeCheck1 = typeCheck1;
        this.typeCheck2 = typeCheck2;
        this.typeCheck3 = typeCheck3;
        this.typeCheck4 = typeCheck4;
        this.typeCheck5 = typeCheck5;
        this.territory = territory;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking any box clears all five boxes and takes the first mark name from the territory
        // config.
        if (isChecked) {
            typeCheck1.setChecked(false);
            typeCheck2.setChecked(false);
            typeCheck3.setChecked(false);
            typeCheck4.setChecked(false);
            typeCheck5.setChecked(false);
            panel.markName = territory.markNames.get(0);
            // The button is enabled only when an image is also set. Mode 0 enables save, and any
            // other mode enables delete.
            if (panel.markImage.length() > 0)
                (panel.mode == 0 ? panel.saveButton : panel.deleteButton).setEnabled(true);
        }else{
        	// Unchecking clears the name and always disables the button, whether or not an image
        	// is set.
        	panel.markName = "";
        	(panel.mode == 0 ? panel.saveButton : panel.deleteButton).setEnabled(false);
        }
    }
}

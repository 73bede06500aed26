/*
 * Check listener for the private share mode, shareFlag 2, which the confirm listener sends through
 * a player lookup. Checking its box unchecks the other two, clears focus from the name field,
 * records flag 2 and enables confirm. Unchecking it disables confirm only when neither other box
 * is checked.
 */
package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class TextModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final StratagemShareDialog owner;
    
    /**
     * firstBox and secondBox are the two boxes cleared when this one is checked.
     */
    public final CheckBox firstBox;
    
    public final CheckBox secondBox;
    
    public final EditText inputText;
    
    public final Button confirmButton;
    
    public TextModeCheckListener(final StratagemShareDialog owner, 
            final CheckBox firstBox, 
            final CheckBox secondBox,
            final EditText inputText, 
            final Button confirmButton) {
        this.owner = owner;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.inputText = inputText;
        this.confirmButton = confirmButton;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        if (isChecked) {            
            firstBox.setChecked(false);
            secondBox.setChecked(false);
            inputText.clearFocus();
            owner.shareFlag = 2;
            // Enabling comes after both setChecked(false) calls, so any disable made by the
            // listeners those calls fire is undone.
            confirmButton.setEnabled(true);
        } else {
            // Confirm stays enabled if either of the other boxes is still checked.
            if (!firstBox.isChecked() && !secondBox.isChecked()) {
                confirmButton.setEnabled(false);
            }

        }
    }
}

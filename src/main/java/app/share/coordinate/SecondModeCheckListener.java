/*
 * Check listener for the share mode that sets shareFlag 1, the union channel in the confirm
 * listener. Checking its box unchecks the two other boxes, clears focus from the name field,
 * records flag 1 and enables confirm. Unchecking it disables confirm only when neither other box
 * remains checked.
 */
package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class SecondModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    public final StratagemShareDialog owner;
    
    /**
     * firstBox and secondBox are the two boxes cleared when this one is checked.
     */
    public final CheckBox firstBox;
    
    public final CheckBox secondBox;
    
    public final EditText inputText;
    
    public final Button confirmButton;
    
    public SecondModeCheckListener(final StratagemShareDialog owner, 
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
            owner.shareFlag = 1;
            // Enabling comes last, so a disable fired by the two setChecked(false) calls above
            // does not stick.
            confirmButton.setEnabled(true);
        } else {
            // Confirm stays enabled if either of the other boxes is still checked.
            if (!secondBox.isChecked()
                    && !firstBox.isChecked()) {
                confirmButton.setEnabled(false);
            }

        }
    }
}

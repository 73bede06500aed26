/*
 * Watches the share dialog's text field and switches the dialog to the name-based mode once any
 * text is typed. Only afterTextChanged acts: non-empty text checks firstBox, unchecks the other
 * two boxes and sets shareFlag to 2. Clearing the field back to empty changes no box and no flag.
 */
package app.share.coordinate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

public class TroopCountTextWatcher implements TextWatcher {
    
    public final StratagemShareDialog owner;
    
    public final CheckBox firstBox;
    
    public final CheckBox secondBox;
    
    public final CheckBox thirdBox;

    /**
     * firstBox is the box checked when text appears; secondBox and thirdBox are cleared.
     */
    public TroopCountTextWatcher(final StratagemShareDialog owner,
            final CheckBox firstBox,
            final CheckBox secondBox,
            final CheckBox thirdBox) {
        this.owner = owner;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, 
            int start, 
            int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, 
            int start, 
            int before,
            int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String userInput = s.toString();
        // Text that becomes empty falls through, so the mode chosen earlier stays selected.
        if (userInput.length() > 0) {
            firstBox.setChecked(true);
            secondBox.setChecked(false);
            thirdBox.setChecked(false);
            // Set after the three setChecked calls, so the flag ends as 2 whatever the boxes'
            // listeners do.
            owner.shareFlag = 2;
        }
    }
}

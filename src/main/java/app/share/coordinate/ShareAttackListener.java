/*
 * Reacts to the attack box in the coordinate share dialog. Checking it unchecks the only and
 * defense boxes, so at most one type is checked, and sets the dialog's shareCode to type 1. The
 * confirm button is enabled only if a channel box is also checked. Unchecking it disables the
 * button when neither other type box is checked.
 */
package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class ShareAttackListener implements CompoundButton.OnCheckedChangeListener {
   public final CheckBox onlyCheck;
   public final CheckBox defenseCheck;
   public final int coordX;
   public final int coordY;
   public final CheckBox publicCheck;
   public final CheckBox privateCheck;
   public final CheckBox leagueCheck;
   public final EditText nameInput;
   public final Button confirmButton;
   public final CoordinateShareDialog dialog;

   public ShareAttackListener(CoordinateShareDialog dialog, CheckBox onlyCheck, CheckBox defenseCheck, EditText nameInput, int coordX, int coordY, CheckBox publicCheck, CheckBox privateCheck, CheckBox leagueCheck, Button confirmButton) {
      this.dialog = dialog;
      this.onlyCheck = onlyCheck;
      this.defenseCheck = defenseCheck;
      this.nameInput = nameInput;
      this.coordX = coordX;
      this.coordY = coordY;
      this.publicCheck = publicCheck;
      this.privateCheck = privateCheck;
      this.leagueCheck = leagueCheck;
      this.confirmButton = confirmButton;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Unchecking the defense box fires its listener with false; that listener sees attack
      // already checked and leaves the button enabled.
      if(isChecked) {
         this.onlyCheck.setChecked(false);
         this.defenseCheck.setChecked(false);
         this.nameInput.clearFocus();
         // For example, the coordinate (12, 34) gives "#12,34$1".
         this.dialog.shareCode = "#" + this.coordX + "," + this.coordY + "$" + 1;
         if(this.publicCheck.isChecked() || this.privateCheck.isChecked() || this.leagueCheck.isChecked()) {
            this.confirmButton.setEnabled(true);
         }
      } else {
         // Reached when the user clears attack directly, leaving no type chosen, so nothing can be
         // shared.
         if(!this.onlyCheck.isChecked() && !this.defenseCheck.isChecked()) {
            this.confirmButton.setEnabled(false);
            return;
         }
      }

   }
}

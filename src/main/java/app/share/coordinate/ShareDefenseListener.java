/*
 * Reacts to the defense box in the coordinate share dialog. Checking it unchecks the only and
 * attack boxes, so at most one type is checked, and sets the dialog's shareCode to type 2. The
 * confirm button is enabled only if a channel box is also checked. Unchecking it disables the
 * button when neither other type box is checked.
 */
package app.share.coordinate;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public class ShareDefenseListener implements CompoundButton.OnCheckedChangeListener {
   public final CheckBox onlyCheck;
   public final CheckBox attackCheck;
   public final CoordinateShareDialog dialog;
   public final EditText nameInput;
   public final int coordX;
   public final int coordY;
   public final CheckBox publicCheck;
   public final CheckBox privateCheck;
   public final CheckBox leagueCheck;
   public final Button confirmButton;

   public ShareDefenseListener(CoordinateShareDialog dialog, CheckBox onlyCheck, CheckBox attackCheck, EditText nameInput, int coordX, int coordY, CheckBox publicCheck, CheckBox privateCheck, CheckBox leagueCheck, Button confirmButton) {
      this.dialog = dialog;
      this.onlyCheck = onlyCheck;
      this.attackCheck = attackCheck;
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
      // Unchecking the attack box fires its listener with false; that listener sees defense
      // already checked and leaves the button enabled.
      if(isChecked) {
         this.onlyCheck.setChecked(false);
         this.attackCheck.setChecked(false);
         this.nameInput.clearFocus();
         // For example, the coordinate (12, 34) gives "#12,34$2".
         this.dialog.shareCode = "#" + this.coordX + "," + this.coordY + "$" + 2;
         if(this.publicCheck.isChecked() || this.privateCheck.isChecked() || this.leagueCheck.isChecked()) {
            this.confirmButton.setEnabled(true);
         }
      } else {
         // Reached when the user clears defense directly, leaving no type chosen.
         if(!this.attackCheck.isChecked() && !this.onlyCheck.isChecked()) {
            this.confirmButton.setEnabled(false);
            return;
         }
      }

   }
}

/*
 * Builds the dialog for sharing one map coordinate. It inflates a layout with three share-type
 * boxes (only, attack, defense), three channel boxes (private, public, league), a player-name
 * field and a confirm button, and gives each box a listener. The listeners share state with the
 * dialog through the public fields shareCode and shareMode, which ShareConfirmListener reads when
 * the button is pressed. shareCode starts as type 0 and the type listeners rewrite it, while
 * shareMode is not set here and keeps its default 0, which ShareConfirmListener treats as the
 * world channel.
 */
package app.share.coordinate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertPanel;

public class CoordinateShareDialog extends AlertPanel {
   public int coordX;
   public int coordY;
   public String shareCode;
   public byte shareMode;

   public CoordinateShareDialog(int x, int y) {
      this.coordX = x;
      this.coordY = y;
      this.size = Size.Large;
      this.leftAlignTitle = true;
      this.showCloseButton = true;
      String title = this.activity.getResources().getString(R.string.nv01s788);
      this.setTitle(title);
      this.contentView = View.inflate(this.activity, R.layout.coordinate_share_layout, null);
      CheckBox onlyCheck = (CheckBox)this.contentView.findViewById(R.id.coordinate_share_only);
      CheckBox attackCheck = (CheckBox)this.contentView.findViewById(R.id.coordinate_share_attack);
      CheckBox defenseCheck = (CheckBox)this.contentView.findViewById(R.id.coordinate_share_defense);
      CheckBox privateCheck = (CheckBox)this.contentView.findViewById(R.id.channel_private);
      CheckBox publicCheck = (CheckBox)this.contentView.findViewById(R.id.channel_public);
      CheckBox leagueCheck = (CheckBox)this.contentView.findViewById(R.id.channel_league);
      EditText nameInput = (EditText)this.contentView.findViewById(R.id.private_name);
      Button confirmButton = (Button)this.contentView.findViewById(R.id.share_confirm);
      // share code format: "#x,y$type", type 0 = only, 1 = attack, 2 = defense
      this.shareCode = "#" + this.coordX + "," + this.coordY + "$" + 0;
      // The only and public boxes are preselected here, before any listener is attached below, so
      // these calls run no handler and leave shareCode and the button state as they are.
      onlyCheck.setChecked(true);
      publicCheck.setChecked(true);
      nameInput.addTextChangedListener(new InputTextWatcher(this, privateCheck, publicCheck, leagueCheck));
      privateCheck.setOnCheckedChangeListener(new ModeTwoCheckListener(this, publicCheck, leagueCheck, nameInput, onlyCheck, attackCheck, defenseCheck, confirmButton));
      publicCheck.setOnCheckedChangeListener(new ModeZeroCheckListener(this, privateCheck, leagueCheck, nameInput, onlyCheck, attackCheck, defenseCheck, confirmButton));
      leagueCheck.setOnCheckedChangeListener(new ModeOneCheckListener(this, publicCheck, privateCheck, nameInput, onlyCheck, attackCheck, defenseCheck, confirmButton));
      // The raw x and y are handed to each type listener so it can rebuild shareCode with its own
      // type digit.
      onlyCheck.setOnCheckedChangeListener(new ColorCodeCheckListener(this, attackCheck, defenseCheck, nameInput, x, y, publicCheck, privateCheck, leagueCheck, confirmButton));
      attackCheck.setOnCheckedChangeListener(new ShareAttackListener(this, onlyCheck, defenseCheck, nameInput, x, y, publicCheck, privateCheck, leagueCheck, confirmButton));
      defenseCheck.setOnCheckedChangeListener(new ShareDefenseListener(this, onlyCheck, attackCheck, nameInput, x, y, publicCheck, privateCheck, leagueCheck, confirmButton));
      confirmButton.setOnClickListener(new ShareConfirmListener(this, nameInput));
   }

   /**
    * Exposes the dialog's activity to the listeners, which use it to show and hide the loading
    * indicator.
    */
   public static GameActivity getActivity(CoordinateShareDialog dialog) {
      return dialog.activity;
   }
}

/*
 * A confirmation alert whose message is a formatted string resource with a second resource
 * inserted; its primary button pauses the game activity's pay manager.
 */
package app.share.coordinate;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PayConfirmDialog extends AlertView {
   public PayConfirmDialog(Context context) {
      super(context);
      this.setMessage(String.format(context.getString(R.string.S09932).toString(), new Object[]{context.getString(R.string.S11088)}));
   }

   @Override
   public void onPrimaryClick() {
      GameActivity.GAME_ACT.mPayManager.pause();
   }
}

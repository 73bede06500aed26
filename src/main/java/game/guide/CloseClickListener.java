/*
 * Plays a click sound and then closes the owning guide runner whenever the bound view is clicked.
 */
package game.guide;

import android.view.View;

import app.ui.util.SoundPlayer;

public class CloseClickListener implements View.OnClickListener {
   public final GuideRunner owner;

   public CloseClickListener(GuideRunner owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)1);
      this.owner.close();
   }
}

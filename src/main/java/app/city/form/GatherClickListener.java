/*
 * Submits a population gather: it plays click sound 0, then hands a type 2 MoveAck, whose count is
 * the page's gatherAmount, to handler 38 through the page.
 */
package app.city.form;

import android.view.View;

import app.battle.message.data.MoveAck;
import app.army.data.PacketFactory;
import app.ui.util.SoundPlayer;

public class GatherClickListener
  implements View.OnClickListener
{
  public final PopulationCharityPage page;
  
  public GatherClickListener (PopulationCharityPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    
    // Stored on the page because applyCommand reads page.command, so it must be set before that
    // call.
    this.page.command = new MoveAck();
    this.page.command.type = 2;
    this.page.command.count = this.page.gatherAmount;
    
    this.page.applyCommand(PacketFactory.getInstance().getHandler(38));
  }
}

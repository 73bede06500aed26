/*
 * Handles a tap on one entry of the treasure list. It plays sound 0 and then, through the game
 * window manager, opens an AtomicBombUseDialog for items of subType 3, or otherwise a
 * TreasureDetailPanel for the entry at index.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.item.ItemData;
import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;

public class OpenItemClickListener
  implements View.OnClickListener
{
  public final ItemData item;
  public final int index;
  public final TreasureWindow.TreasureAdapter owner;

  public OpenItemClickListener(TreasureWindow.TreasureAdapter owner, ItemData item, int index)
  {
    this.owner = owner;
    this.item = item;
    this.index = index;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    BaseWindow window;
    if (this.item.subType == 3)
    {
      window = new AtomicBombUseDialog(this.owner.window.activity, this.owner.window.getTabHost(), this.item);
    }
    else
    {
      // The detail path returns without opening anything when the adapter's list is null or empty;
      // otherwise the panel gets the adapter's own entry at index, not the item field.
      if ((this.owner.items == null) || (this.owner.items.size() <= 0))
        return;
      window = new TreasureDetailPanel(this.owner.window.getTabHost(), this.owner.items.get(this.index));
    }
    GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
  }
}

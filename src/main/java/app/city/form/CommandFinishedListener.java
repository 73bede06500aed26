/*
 * Continues a private resource share after the player-name lookup started by ConfirmClickListener.
 * A finished 6002 lookup supplies the target id, which initializes a 6007 share command together
 * with the window's invite code. A finished 6007 requests 1030, hides the loading indicator and
 * leaves the window. The share window is reached through the stored ConfirmClickListener's page.
 */
package app.city.form;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.chat.PrivateShareCommand;
import app.command.chat.PlayerLookupCommand;

public class CommandFinishedListener
  implements CommandListener
{
  public final ConfirmClickListener page;
  
  public CommandFinishedListener (ConfirmClickListener page)
  {
    this.page = page;
  }
  
  @Override
  public void onCmmandFinished(BaseCommand command)
  {
    // Any other finished command id falls through the switch and is ignored.
    switch (command.commandId)
    {
    case 6002:
      PlayerLookupCommand response = (PlayerLookupCommand) command;
      
      PrivateShareCommand handler = (PrivateShareCommand) GameProtocolUtil.getInstance().createProtocol(6007);
      handler.init(response.targetId, ResShareWindow.getInviteCode(this.page.page));
      
      
      // 注册监听器回复命令
      GameProtocolUtil.getInstance().sendRequest(this, new int[] {6007});
      
      break;
    case 6007:
      GameProtocolUtil.getInstance().sendRequest(this, new int[] {1030});
      
      ResShareWindow.getActivity(this.page.page).hidenLoading();
      ResShareWindow.getActivity(this.page.page).mGameWindowManager.goBack();
      
      break;
    }
  }
}

/*
 * Sends the share window's invite code when the confirm button is clicked. A message is filled
 * with the code and the current server time, then routed by the window's selection. Options 0 and
 * 1 send it at once on that channel and close the window. Option 2 starts a player lookup by the
 * typed name, and CommandFinishedListener handles the result.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.chat.PlayerLookupCommand;
import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;
import app.game.ui.ServerTimeView;
import app.mainui.MainUi;

public class ConfirmClickListener
  implements View.OnClickListener
{
  public final ResShareWindow page;
  
  public ConfirmClickListener (ResShareWindow page)
  {
    this.page = page;
  }
  
  @Override
  public void onClick(View v)
  {
    // Loading is shown first. Branches that finish here hide it themselves, while the lookup
    // branch leaves it for CommandFinishedListener to hide.
    ResShareWindow.getActivity(this.page).showLoading();
    
    VoiceMessage message = new VoiceMessage();

    message.filePath = ResShareWindow.getInviteCode(this.page);
    message.messageId = ServerTimeView.getServerTime();

    switch (ResShareWindow.getSelected(this.page))
    {
    case 0:
      message.channel = 0;
      new VoiceSendCommand(message).execute();
      
      ResShareWindow.getActivity(this.page).hidenLoading();
      ResShareWindow.getActivity(this.page).mGameWindowManager.goBack();
      break;
    case 1:
      message.channel = 1;
      new VoiceSendCommand(message).execute();
      
      ResShareWindow.getActivity(this.page).hidenLoading();
      ResShareWindow.getActivity(this.page).mGameWindowManager.goBack();
      break;
    case 2:
      message.channel = 2;
      String name = ResShareWindow.getPrivateName(this.page).getText().toString();
      if (name.length() > 0)
      {
        PlayerLookupCommand response = (PlayerLookupCommand) GameProtocolUtil.getInstance().createProtocol(6002);
        response.setPlayerName(name);
        
        // 注册监听器等待返回值
        GameProtocolUtil.getInstance().sendRequest(new CommandFinishedListener(this), new int[] {6002});
      }
      else
      {
        // An empty name sends nothing: a toast is shown and loading is hidden, so the window stays
        // open for another try.
        MainUi.getInstance().animToast.show(R.string.S10489);
        ResShareWindow.getActivity(this.page).hidenLoading();
      }
      
      break;
    }
    
  }
  
}

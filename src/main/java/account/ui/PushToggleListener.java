/*
 * Sends the switch state to the server. It shows the loading indicator, fills a protocol object
 * created for id 1023, and sends a request listing ids 1023 and 1017 with a PushResultListener
 * that stores the state once 1017 finishes.
 */
package account.ui;

import android.widget.CompoundButton;

import app.command.GameProtocolUtil;
import app.command.push.PushSettingProtocol;
import com.belleria.war2victory.activity.GameActivity;

public class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingWindow owner;

  public PushToggleListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    GameActivity.GAME_ACT.showLoading();
    PushSettingProtocol protocol = (PushSettingProtocol) GameProtocolUtil.getInstance().createProtocol(1023);
    // The flag is inverted: checked sends 0 and unchecked sends 1.
    protocol.setPushFlag((byte) (isChecked ? 0 : 1));
    GameProtocolUtil.getInstance().sendRequest(new PushResultListener(this, isChecked), new int[]{1023, 1017});
  }
}

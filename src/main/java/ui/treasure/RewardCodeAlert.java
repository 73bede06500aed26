/*
 * Alert for entering a reward code. initView inflates the layout, keeps the input field, and sets
 * the title and the two button labels. A primary click trims the text and, when it is not empty,
 * stores it in a new RewardCodeAction and passes that to message handler 21 through handleAction.
 */
package ui.treasure;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.army.data.RewardCodeAction;
import app.share.coordinate.AlertView;

public class RewardCodeAlert extends AlertView
  implements MarkerType
{
  /**
   * Holds the last submitted code and stays null until the first non-empty submit.
   */
  public RewardCodeAction rewardCode;
  public EditText codeInput;

  public RewardCodeAlert(Context context)
  {
    super(context);
    initView(context);
  }

  public final void initView(Context context)
  {
    this.contentView = View.inflate(context, R.layout.treasure_reward_codes_alert_layout, null);
    this.codeInput = ((EditText)this.contentView.findViewById(R.id.edittext_reword_codes));
    // The input starts without focus.
    this.codeInput.clearFocus();
    setTitle(GameActivity.GAME_ACT.getString(R.string.convert));
    setPrimaryButtonState(R.string.S10085);
    setDangerButtonState(R.string.S10471);
  }

  public void handleAction(MessageHandler handler)
  {
    handler.handle(this.rewardCode);
  }

  @Override
  public void onPrimaryClick()
  {
    String code = this.codeInput.getText().toString().trim();
    // An empty or whitespace-only code sends nothing.
    if (!TextUtils.isEmpty(code))
    {
      this.rewardCode = new RewardCodeAction();
      this.rewardCode.code = code;
      handleAction(PacketFactory.getInstance().getHandler(21));
    }
  }
}

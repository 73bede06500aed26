/*
 * Shows a waiting message with a countdown in an alert panel, counting down by observing
 * SecondClock under EventCodes.CODE_19. Each update lowers remainingSeconds and redraws the time.
 * The first update after the count reaches zero dismisses the panel, and onDismiss unregisters the
 * dialog from SecondClock. Going back while time remains exits the game.
 */
package account.ui;

import android.view.View;
import android.widget.TextView;

import alert.AlertManager;
import alert.AlertPanel;
import app.event.EventCodes;
import app.event.SecondClock;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

public class QueueWaitDialog extends AlertPanel implements Observer {
  public int remainingSeconds = 30;
  public TextView queueInfoView;
  public TextView queueTimeView;
  public String timeFormat;
  public String message;

  public QueueWaitDialog(String message) {
    this.message = message;
    this.timeFormat = GameActivity.GAME_ACT.getString(R.string.on_queue_time);
    View view = View.inflate(GameActivity.GAME_ACT, R.layout.dialog_onqueue, null);
    this.queueInfoView = (TextView) view.findViewById(R.id.queue_info);
    this.queueTimeView = (TextView) view.findViewById(R.id.queue_time);
    this.contentView = view;
    // This overwrites the initial value of 30, so the countdown first shows 29. After 29 updates
    // it shows 0, and the 30th update dismisses the panel.
    this.remainingSeconds = 29;
    this.queueInfoView.setText(message);
    this.queueTimeView.setText(String.format(this.timeFormat, Integer.valueOf(this.remainingSeconds)));
    SecondClock.getInstance().putObserver(EventCodes.CODE_19, this);
  }

  @Override
  public boolean canGoBack() {
    // Going back from this dialog exits the game; the countdown's own dismissal at zero does not.
    if (this.remainingSeconds > 0) GameActivity.GAME_ACT.exitGame();
    return super.canGoBack();
  }

  @Override
  public void onDismiss() {
    SecondClock.getInstance().deleteObserver(this);
  }

  @Override
  public void update(Observable observable, Object data) {
    if (this.remainingSeconds > 0) {
      --this.remainingSeconds;
    } else {
      // The text is still redrawn after the dismissal, showing 0 again.
      AlertManager.dismiss();
    }
    this.queueTimeView.setText(String.format(this.timeFormat, Integer.valueOf(this.remainingSeconds)));
  }

}

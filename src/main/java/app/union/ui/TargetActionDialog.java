/*
 * Confirmation dialog that names the target in the S540 format string. Confirming builds a
 * TimedMessage with the id in timestamp and the name in text, then executes a BuyItemTask with it.
 */
package app.union.ui;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.city.rule.model.TimedMessage;
import app.city.rule.task.BuyItemTask;
import app.share.coordinate.AlertView;

public class TargetActionDialog extends AlertView {
    public String targetName;
    public long targetId;

    public TargetActionDialog(Context context, String name, long id) {
        super(context);

        targetName = name;
        targetId = id;
        setMessage(String.format(context.getString(R.string.S540), name));
    }

    @Override
    public void onPrimaryClick() {
        TimedMessage msg = new TimedMessage();
        msg.timestamp = targetId;
        msg.text = targetName;
        new BuyItemTask(msg).execute();
    }
}

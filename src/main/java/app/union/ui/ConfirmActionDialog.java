/*
 * Alert that shows message S09416; confirming executes a new JoinCommand and does nothing else.
 */
package app.union.ui;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.city.rule.task.JoinCommand;
import app.share.coordinate.AlertView;

public class ConfirmActionDialog extends AlertView {
    public ConfirmActionDialog(Context context) {
        super(context);

        setMessageResource(R.string.S09416);
    }

    @Override
    public void onPrimaryClick() {
        new JoinCommand().execute();
    }
}

/*
 * A confirmation dialog showing message S50037; confirming runs a ResetStateCommand.
 */
package app.union.ui;

import android.content.Context;

import app.city.rule.task.ResetStateCommand;
import app.share.coordinate.AlertView;
import com.belleria.war2victorylib.R;

public class UnionActionItem extends AlertView {

    public UnionActionItem(Context context) {
        super(context);
        setMessageResource(R.string.S50037);
    }

    @Override
    public void onPrimaryClick() {
        new ResetStateCommand().execute();
    }

}

/*
 * Click handler that sends request 5050 with a RankCommandCallback built from this listener, which
 * gives that callback access to parent.
 */
package app.union.ui;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;

public class LeaveTorvaNorListener implements OnClickListener {
    public final TorvaNorJoinButtonListener parent;

    public LeaveTorvaNorListener(TorvaNorJoinButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        GameProtocolUtil.getInstance().sendRequest(new RankCommandCallback(this) , new int[]{5050});
    }
}

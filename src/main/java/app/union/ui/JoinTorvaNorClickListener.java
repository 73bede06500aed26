/*
 * Click handler that sends request 5050 and hands the reply to TorvaNorJoinCallback, which reaches
 * the page and group through parent to update enrollment.
 */
package app.union.ui;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;

public class JoinTorvaNorClickListener implements OnClickListener {
    public final TorvaNorJoinButtonListener parent;

    public JoinTorvaNorClickListener(TorvaNorJoinButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View button) {
        GameProtocolUtil.getInstance().sendRequest(new TorvaNorJoinCallback(this) , new int[]{5050});
    }

}

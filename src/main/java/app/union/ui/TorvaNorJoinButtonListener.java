/*
 * Click handler for the enroll button on the union page. Depending on whether the panel is
 * enrolled, it shows a message with either a LeaveTorvaNorListener or a JoinTorvaNorClickListener
 * attached. Both listeners carry this handler, so their callbacks can reach panel and torvaNor.
 */
package app.union.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.belleria.war2victorylib.R;

import app.command.union.TorvaNorRankEntry;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class TorvaNorJoinButtonListener implements OnClickListener {
    public final UnionMainPage panel;
    public final TorvaNorRankEntry torvaNor;

    public TorvaNorJoinButtonListener(UnionMainPage panel, TorvaNorRankEntry torvaNor) {
        this.panel = panel;
        this.torvaNor = torvaNor;
    }

    @Override
    public void onClick(View button) {
        SoundPlayer.play((byte) 0);
        int msgRes = 0;
        View.OnClickListener listener = null;
        if (UnionMainPage.isEnrolled(this.panel)) {
            msgRes = R.string.nv01s657;
            listener = new LeaveTorvaNorListener(this);
        } else {
            msgRes = R.string.nv01s658;
            listener = new JoinTorvaNorClickListener(this);
        }

        DialogHelper.showSimpleMessageRes(msgRes, listener);
    }
}

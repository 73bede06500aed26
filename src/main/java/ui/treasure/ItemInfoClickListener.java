/*
 * Click handler that opens an ItemInfoDialog with the given message for the panel's current item.
 * When the panel's info state is 3, it shows only a toast instead.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class ItemInfoClickListener implements OnClickListener {
    public final BaptizePanel parent;
    public final String context;

    public ItemInfoClickListener(BaptizePanel parent, String context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // State 3 blocks opening the dialog; ItemInfoCommandListener later sets this state from
        // the server reply.
        if (BaptizePanel.getInfo(parent).state == 3) {
            MainUi.getInstance().animToast.show(R.string.nv01s930);
            return;
        }

        AlertManager.show(parent.activity, new ItemInfoDialog(this, parent.activity, context));
    }
}

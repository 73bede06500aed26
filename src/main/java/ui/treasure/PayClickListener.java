/*
 * Click handler that opens a PayConfirmDialog over the game activity and holds the order handler
 * callback it was built with.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.share.coordinate.PayConfirmDialog;

public class PayClickListener implements View.OnClickListener {

    public final ItemOrderHandler.CommandCallback callback;

    public PayClickListener(ItemOrderHandler.CommandCallback cb) {
        callback = cb;
    }

    @Override
    public void onClick(View v) {
        AlertManager.show(GameActivity.GAME_ACT, new PayConfirmDialog(GameActivity.GAME_ACT));
    }

}

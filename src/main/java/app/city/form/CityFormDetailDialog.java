/*
 * When confirmed, builds an ArmyState from the city id and the row form's id, onSale and buyable
 * fields, executes a MoveArmyCommand and then runs AlertView's own primary handling.
 */
package app.city.form;

import android.content.Context;

import app.command.AppConfig;
import app.share.coordinate.AlertView;
import game.command.MoveArmyCommand;
import game.state.ArmyState;

// CityFormAdapter 列表项购买确认框，确认后发送 MoveArmyCommand
public class CityFormDetailDialog extends AlertView {

    public final CityFormDetailClickListener listener;

    public CityFormDetailDialog(CityFormDetailClickListener listener, Context context, String text) {
        super(context, text);
        this.listener = listener;
    }

    @Override
    public void onPrimaryClick() {
        ArmyState req = new ArmyState();
        req.timestamp   = AppConfig.cityId;
        req.count       = listener.form.id;
        req.kind        = listener.form.onSale;
        req.flags       = listener.form.buyable;
        // Unlike BuyCityFormDialog, the target is the adapter's window rather than a view's
        // parent.
        req.target      = listener.adapter.window;
        new MoveArmyCommand(req).execute();
        super.onPrimaryClick();
    }

}

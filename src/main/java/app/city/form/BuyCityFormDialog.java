/*
 * When confirmed, packs the city id and the view's formId, saleActive and purchaseFlag into an
 * ArmyState, executes a MoveArmyCommand and then lets AlertView finish its own primary handling.
 */
package app.city.form;

import android.content.Context;

import app.command.AppConfig;
import app.share.coordinate.AlertView;
import game.command.MoveArmyCommand;
import game.state.ArmyState;

// 购买确认框，确认后发送 MoveArmyCommand
public class BuyCityFormDialog extends AlertView {

    public final BuyCityFormClickListener owner;

    public BuyCityFormDialog(BuyCityFormClickListener owner, Context context, String text) {
        super(context, text);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        ArmyState req = new ArmyState();
        req.timestamp   = AppConfig.cityId;
        req.count       = owner.view.cityForm.formId;
        req.kind        = owner.view.cityForm.saleActive;
        req.flags       = owner.view.cityForm.purchaseFlag;
        // The target is the view's parent window, not the CityFormView itself.
        req.target      = owner.view.getParent();
        new MoveArmyCommand(req).execute();
        super.onPrimaryClick();
    }

}

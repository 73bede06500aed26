/*
 * When confirmed, executes a SkillUpgradeCommand whose TroopState holds the view's parent window,
 * the current city id and the form id as count, then runs AlertView's own primary handling;
 * CityFormRequestListener sends the same command with kind and count both zero.
 */
package app.city.form;

import android.content.Context;

import app.command.AppConfig;
import app.share.coordinate.AlertView;
import game.command.SkillUpgradeCommand;
import game.state.TroopState;

// 使用确认框，确认后以类型 1 发送 SkillUpgradeCommand
public class UseCityFormDialog extends AlertView {

    public final UseCityFormClickListener owner;

    public UseCityFormDialog(UseCityFormClickListener owner, Context context, String text) {
        super(context, text);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        TroopState req = new TroopState();
        req.target      = owner.view.getParent();
        req.kind        = 1;
        req.timestamp   = AppConfig.cityId;
        req.count       = owner.view.cityForm.formId;
        new SkillUpgradeCommand(req).execute();
        super.onPrimaryClick();
    }

}

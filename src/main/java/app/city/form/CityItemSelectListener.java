/*
 * On a page change, executes a CityUpgradeCommand whose HeroState carries the new index as count
 * and the current city id, with no target set, unlike the other requests in this package.
 */
package app.city.form;

import app.command.AppConfig;
import app.ui.anim.PageBottomBar;
import game.command.CityUpgradeCommand;
import game.state.HeroState;

// PageBottomBar 回调：以传入的序号发送 CityUpgradeCommand
public class CityItemSelectListener implements PageBottomBar.OnPageChangeListener {

    public final CityFormWindow owner;

    public CityItemSelectListener(CityFormWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int index) {
        HeroState req = new HeroState();
        req.count       = index;
        req.timestamp   = AppConfig.cityId;
        new CityUpgradeCommand(req).execute();
    }

}

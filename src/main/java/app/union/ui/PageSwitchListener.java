/*
 * Responds to the page bar by showing loading and resending the page's shared allianceInfo command
 * for the chosen page.
 */
package app.union.ui;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.anim.PageBottomBar.OnPageChangeListener;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;

public class PageSwitchListener implements OnPageChangeListener {
    public final AllianceIntelligencePage owner;

    public PageSwitchListener(AllianceIntelligencePage owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int index) {
        GameActivity.GAME_ACT.showLoading();
        
        // Uses a page size of 10, with the bar's index passed through unchanged as the page
        // number.
        owner.allianceInfo.setPaging(10, index);
        GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[] { owner.allianceInfo });
    }
}

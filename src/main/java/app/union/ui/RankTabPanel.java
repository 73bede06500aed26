/*
 * Tab window that always adds the union rank page, the personal war rank page and a mode 0 diamond
 * activities page, and adds a mode 1 diamond page only when protocol 22001 carries an activity
 * state.
 */
package app.union.ui;

import app.command.GameProtocolUtil;
import app.command.activity.ActionResult;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

public class RankTabPanel extends TabWindow {
    public RankTabPanel(BaseWindow parent) {
        super(parent);
        setTitleResource(R.string.nv01s722);
        addPage(new UnionRankPage(activity));
        addPage(new UnionWarPersonalRankPanel(activity));
        addPage(new DiamondActivitiesPanel(activity, null, (byte) 0));
        ActionResult diamondActions = (ActionResult) GameProtocolUtil.getInstance().createProtocol(22001);
        if (diamondActions.activityState != null) {
            addPage(new DiamondActivitiesPanel(activity, null, (byte) 1));
        }
    }
}

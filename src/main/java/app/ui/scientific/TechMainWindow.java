/*
 * Tab window with a scientific center page and a creating-tech page. The title is S10204 followed
 * by S09988 filled with ArmyUtils.getBuildingLevel(8). The window opens on the second page when
 * the 4001 tech list reports any techs, and on the first page otherwise.
 */
package app.ui.scientific;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.game.core.module.army.ArmyUtils;
import app.ui.window.TabWindow;
import game.protocol.tech.TechListPacket;

public class TechMainWindow extends TabWindow {
    public TechMainWindow() {
        super(null);
        String capitalTitle = this.activity.getString(R.string.S10204);
        setTitle(capitalTitle + String.format(this.activity.getString(R.string.S09988), Integer.valueOf(ArmyUtils.getBuildingLevel(8))));
        addPage(new ScientificCenterPage(this));
        addPage(new CreatingTechWindow(this));
        setTabIndex(8);
        if (((TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001)).techCount > 0) {
            setCurrentIndex(1);
        } else {
            setCurrentIndex(0);
        }
    }
}

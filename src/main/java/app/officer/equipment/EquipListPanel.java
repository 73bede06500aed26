/*
 * Builds a tabbed window with one EquipInfoPage per entry in the 11049 equipment list. It keeps
 * the officer equipment page so its pages can route refresh replies there.
 */
package app.officer.equipment;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.officer.EquipListData;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class EquipListPanel extends TabWindow {

    public OfficerEquipmentPage callback;
    public EquipListData list;

    public EquipListPanel(BaseWindow parent, OfficerEquipmentPage callback) {
        super(parent, true);
        this.callback = callback;

        // 设置Tab窗口标题
        this.setTitleResource(R.string.nv01s921);

        // 在TabWindow里面添加若干页
        list = (EquipListData)GameProtocolUtil.getInstance().createProtocol(11049);
        // The loop assumes count does not exceed the size of infos. If count is zero, the window
        // has no pages.
        for (var i = 0; i < list.count; i++) {
            super.addPage(new EquipInfoPage(GameActivity.GAME_ACT, this, list.infos.get(i)));
        }
    }

    /**
     * Reload only steps the frame back. It does not rebuild the pages from fresh list data.
     */
    public void reload() {
        super.frame.goBack();
    }
}

/*
 * Builds the tabbed officer window. It creates the officer info protocol object once, then decides
 * which pages to add from personal and typeF, and the order in which they are added sets the tab
 * order. A personal window and typeF 7 get the same four pages, each given false as its first
 * argument and type 0. The larger listed group of typeF values gets pages that receive typeF and
 * may also get a combination page. A typeF of 3 or 5 gets only the officer panel.
 */
package app.ui.search;

import com.belleria.war2victorylib.R;

import app.game.officer.click.CombinationWindow;
import app.game.officer.click.OfficerPanel;
import app.medal.manage.MedalManagePage;
import app.officer.equipment.OfficerEquipmentPage;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import app.command.GameProtocolUtil;
import d.g.c.e.j.A.a.skill.OfficerSkillPanel;
import app.command.officer.OfficerInfo;
public class TroopSelectPanel extends TabWindow {

    /**
     * Created in the constructor. Its officer combinationState is read once, at construction, to
     * decide whether a combination tab exists.
     */
    public OfficerInfo settings;
    public OfficerPanel panel;

    public TroopSelectPanel(BaseWindow parent, boolean personal, int typeF, int level) {
        super(parent);
        settings = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
        // typeF is consulted only when personal is false.
        if (!personal) {
            switch (typeF) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11: {
                    panel = new OfficerPanel(true, this, typeF);
                    addPage(panel);
                    OfficerEquipmentPage equipment = new OfficerEquipmentPage(true, typeF, level);
                    addPage(equipment);
                    OfficerSkillPanel skill = new OfficerSkillPanel(true, this, typeF);
                    addPage(skill);
                    // A value of exactly 1 adds the combination tab between the skill and medal
                    // pages; any other value leaves it out.
                    if (settings.officer.combinationState == 1) {
                        CombinationWindow combination = new CombinationWindow();
                        addPage(combination);
                    }
                    // In this branch the medal page gets false, while typeF 7 and the personal
                    // branch pass true.
                    MedalManagePage medalManagePage =
                            new MedalManagePage(false, this);
                    addPage(medalManagePage);
                    break;
                }
                case 3:
                case 5:
                    panel = new OfficerPanel(true, this, typeF);
                    addPage(panel);
                    break;
                case 7: {
                    panel = new OfficerPanel(false, this, 0);
                    addPage(panel);

                    OfficerEquipmentPage equipment = new OfficerEquipmentPage(false, 0, level);
                    addPage(equipment);

                    OfficerSkillPanel skill = new OfficerSkillPanel(false, this, 0);
                    addPage(skill);

                    MedalManagePage medalManagePage =
                            new MedalManagePage(true, this);
                    addPage(medalManagePage);
                    break;
                }
                // Any unlisted typeF adds no pages and leaves panel null, so getPanel returns
                // null.
                default:
                    break;

            }
        } else {
            panel = new OfficerPanel(false, this, 0);
            addPage(panel);

            OfficerEquipmentPage equipment = new OfficerEquipmentPage(false, 0, level);
            addPage(equipment);

            OfficerSkillPanel skill = new OfficerSkillPanel(false, this, 0);
            addPage(skill);

            MedalManagePage medalManagePage =
                    new MedalManagePage(true, this);
            addPage(medalManagePage);
        }

        setTitleResource(R.string.S10078);
        setTabIndex(10);
    }

    public OfficerPanel getPanel() {
        return panel;
    }

}

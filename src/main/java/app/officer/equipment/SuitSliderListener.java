package app.officer.equipment;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

/**
 * Selecting a page re-queries the same slot and category at that page through 11044.
 */
public class SuitSliderListener implements PageBottomBar.OnPageChangeListener {

    public final OfficerEquipmentPage2 owner;

    public SuitSliderListener(OfficerEquipmentPage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int page) {
        owner.equipData.setQuery(owner.slot, OfficerEquipmentPage2.getCommand(owner).id, page);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 11044 });
    }

}

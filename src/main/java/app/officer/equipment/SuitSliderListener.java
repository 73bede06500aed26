/*
 * Reacts to the bottom page bar: each page change rewrites the owner list page's query with its
 * slot, the id from getCommand and the chosen page, then sends request 11044 with the owner as
 * listener.
 */
package app.officer.equipment;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class SuitSliderListener implements PageBottomBar.OnPageChangeListener {

    public final SlotEquipmentListPage owner;

    public SuitSliderListener(SlotEquipmentListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int page) {
        owner.equipData.setQuery(owner.slot, SlotEquipmentListPage.getCommand(owner).id, page);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 11044 });
    }

}

/*
 * Pull-to-refresh handler for an equipment list page: pulling down asks for the page before the
 * owner's current one and pulling up for the page after, each time by rewriting the owner's query
 * and sending request 11044 with the owner as listener.
 */
package app.officer.equipment;

import android.widget.ListView;

import app.command.GameProtocolUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SuitListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final SlotEquipmentListPage owner;

    public SuitListRefreshListener(SlotEquipmentListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage itself is not changed here; setQuery receives it minus one, so page 3 asks
        // for page 2.
        owner.equipData.setQuery(owner.slot, SlotEquipmentListPage.getCommand(owner).id, owner.equipData.currentPage - 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 11044 });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Likewise page 3 asks for page 4, with slot and the getCommand id passed as before.
        owner.equipData.setQuery(owner.slot, SlotEquipmentListPage.getCommand(owner).id, owner.equipData.currentPage + 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 11044 });
    }

}

/*
 * Paging model for the move list: current page, page count, item count and items, all copied from
 * the command 20008 object by loadData. ContributionListData subclasses it and overrides loadData.
 */
package app.bravito;

import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.AlertQuery;

import java.util.ArrayList;
import java.util.List;

public class MoveListData {

    public int currentPage;
    public int pageCount;
    public int itemCount;
    public List<IntelItem> items;

    /**
     * Calls an overridable method, so a subclass's loadData runs here before that subclass's own
     * constructor body.
     */
    public MoveListData() {
        loadData();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<IntelItem> onRefresh() {
        return items;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void loadData() {
        GameProtocolUtil protocolUtil = GameProtocolUtil.getInstance();
        AlertQuery command =
                (AlertQuery) protocolUtil
                        .createProtocol(20008);
        currentPage = command.getCurrentPage();
        pageCount = command.getPageCount();
        itemCount = command.getItemCount();
        items = command.getItems();
        // Null becomes an empty list, so items is never null after loading.
        if (items == null) {
            items = new ArrayList<IntelItem>(0);
        }
    }

    public void reload() {
        loadData();
    }

}

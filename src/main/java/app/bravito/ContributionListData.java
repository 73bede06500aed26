/*
 * Contribution list model that reuses the paging fields and getters of MoveListData but fills them
 * from command 20010 instead of 20008.
 */
package app.bravito;

import app.command.GameProtocolUtil;
import app.command.army.ContributionCommand;
import app.command.intel.IntelItem;

import java.util.ArrayList;

public class ContributionListData extends MoveListData {

    /**
     * Runs from the MoveListData constructor and from reload(), so it reads whatever the 20010
     * command object holds at that moment.
     */
    @Override
    public void loadData() {
        GameProtocolUtil protocolUtil = GameProtocolUtil.getInstance();
        ContributionCommand command =
                (ContributionCommand) protocolUtil
                        .createProtocol(20010);
        super.currentPage = command.getCurrentPage();
        super.pageCount = command.getPageCount();
        super.itemCount = command.getItemCount();
        super.items = command.getItems();
        // A null item list becomes an empty one, so callers get a list and never null.
        if (super.items == null) {
            super.items = new ArrayList<IntelItem>(0);
        }
    }

}

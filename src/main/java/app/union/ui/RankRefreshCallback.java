/*
 * Page change listener that shows the loading indicator and requests the owner fragment's list
 * again through protocol 5008 with list type 0, moving in the given direction; the fragment itself
 * receives the reply.
 */
package app.union.ui;

import app.command.GameProtocolUtil;
import app.command.union.DiplomacyListPacket;
import app.ui.anim.PageBottomBar;
import com.belleria.war2victory.activity.GameActivity;

public class RankRefreshCallback implements PageBottomBar.OnPageChangeListener {
    public final TorvaNorListFragment owner;

    public RankRefreshCallback(TorvaNorListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onPageChanged(int direction) {
        GameActivity.GAME_ACT.showLoading();
        DiplomacyListPacket packet = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        packet.setListType(0);
        packet.requestPage((byte) 0, direction);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{5008});
    }
}

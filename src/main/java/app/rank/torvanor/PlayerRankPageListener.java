/*
 * When the bottom bar switches page, stores the new page on the player rank page's shared data,
 * shows the loading overlay and sends a 24013 request with the page as listener. The page's
 * onCmmandFinished hides the overlay and rebinds the rows.
 */
package app.rank.torvanor;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.PlayerRankData;
import app.ui.anim.PageBottomBar;

public class PlayerRankPageListener implements PageBottomBar.OnPageChangeListener
{
    public final PlayerRankPage owner;
    
    public PlayerRankPageListener(PlayerRankPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int currentPage)
    {
        PlayerRankData playerRankData = PlayerRankPage.getPlayerRankData(owner);
        playerRankData.setPage(currentPage);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(owner, new int[] {24013});
    }

}

/*
 * Turns page bar changes on a CapMovePage into move list requests.
 */
package app.bravito;

import app.ui.anim.PageBottomBar;

import com.belleria.war2victory.activity.GameActivity;

public class MovePageListener implements PageBottomBar.OnPageChangeListener {

    public final CapMovePage view;

    public MovePageListener(CapMovePage view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int pageNumber) {
        GameActivity.GAME_ACT.showLoading();
        MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT, view);
        // Always type 0 and 10 items per page, for the page the bar reports.
        request.fetchPage((byte) 0, (byte) 10, pageNumber);
    }

}

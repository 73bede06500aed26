/*
 * OK button handler: plays sound 0, parses the typed text, asks the listener to show that page,
 * then returns to display mode.
 */
package app.ui.anim;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

public class PageJumpListener implements View.OnClickListener {
    public final PageBottomBar owner;

    public PageJumpListener(PageBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        String inputText = PageBottomBar.getInput(owner).getText().toString();
        int targetPage = UiHelper.parseLeadingZeroInt(inputText);
        // With 5 pages and page 2 current, "4" is selected while "2" or "6" is ignored.
        if (targetPage != PageBottomBar.getCurrentPage(owner) && targetPage > 0 && targetPage <= PageBottomBar.getPageCount(owner)) {
            PageBottomBar.selectPage(owner, targetPage);
        }
        owner.showDisplayMode();
    }
}
